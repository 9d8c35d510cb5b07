/*
 * Holds only the empty nested Listener interface; the private constructor prevents instances.
 */
package unnamed;

/**
 * The uncaught exception handler that crash reporting puts in front of the app's own.
 */
public final class UncaughtHandlerWrapper {
    private UncaughtHandlerWrapper() {
    }

    public interface Listener {
    }
}
