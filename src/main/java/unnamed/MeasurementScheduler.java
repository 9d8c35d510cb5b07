/*
 * post hands a Runnable over to be run and returns nothing.
 */
package unnamed;

/**
 * Runs measurement work on its worker thread.
 */
public interface MeasurementScheduler {
    void post(Runnable task);
}
