/*
 * Two no-argument void methods, and implementers decide what starting and stopping do.
 */
package unnamed;

/**
 * A part that starts and stops.
 */
public interface ServiceLifecycle {
    void start();

    void stop();
}
