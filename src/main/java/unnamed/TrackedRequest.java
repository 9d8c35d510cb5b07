/*
 * Lifecycle contract with start, clear and queries for whether the request is finished or cleared.
 */
package unnamed;

/**
 * Request that a RequestTracker starts, restarts and clears (lost name).
 */
public interface TrackedRequest {
    boolean isFinished();

    boolean isCleared();

    void clear();

    void start();
}
