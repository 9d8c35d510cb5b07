package unnamed;

/**
 * A listener that IndexedCallbackTask reaches through Listeners.Listener.
 */
public abstract class ListenerBase {
}
