/*
 * Adds a success flag and a cooperative stop request to a Runnable; the running code must check
 * the request itself.
 */
package se.synenia.media.reader.thread;

/**
 * A unit of work a runner or worker thread runs; it tells whether it completed and can be asked to stop.
 */
public interface Task extends Runnable {
    boolean completedSuccessfully();

    /** Asks a running task to stop; it stops when it next looks. */
    void stop();
}
