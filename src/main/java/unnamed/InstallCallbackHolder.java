package unnamed;

/**
 * Holds what an install request's callback completes.
 */
public interface InstallCallbackHolder {
}
