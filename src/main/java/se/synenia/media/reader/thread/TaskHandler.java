/*
 * Lets the caller ask whether a task is queued, running, done or cancelled, and cancel it.
 */
package se.synenia.media.reader.thread;

/**
 * The caller's handle on a task handed to a runner.
 */
public interface TaskHandler {
    boolean isInQueue();

    boolean isCancelled();

    boolean isDone();

    boolean isRunning();

    void cancel();
}
