package unnamed;

/**
 * Binder side of a remote service's callbacks.
 */
public abstract class CallbackStub {
}
