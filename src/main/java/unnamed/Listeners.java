/*
 * A holder that cannot be instantiated, for Listener: a ListenerBase with a mutable reference to a
 * client's callbacks.
 */
package unnamed;

/**
 * Holds the listener that forwards to a client's callbacks.
 */
public final class Listeners {
    private Listeners() {
    }

    public static class Listener extends ListenerBase {
        public RemoteDispatcher.ClientCallbacks callbacks;
    }
}
