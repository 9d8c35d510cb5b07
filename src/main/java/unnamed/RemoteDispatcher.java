/*
 * ClientCallbacks receives an int index through dispatch, and the outer class cannot be
 * instantiated.
 */
package unnamed;

/**
 * Dispatches to a client's callbacks.
 */
public final class RemoteDispatcher {
    private RemoteDispatcher() {
    }

    public interface ClientCallbacks {
        void dispatch(int index);
    }
}
