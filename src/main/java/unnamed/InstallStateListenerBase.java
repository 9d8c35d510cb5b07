package unnamed;

/**
 * Binder side of an install request's callback.
 */
public abstract class InstallStateListenerBase {
}
