/*
 * Tests one queued runnable; true means the job is picked.
 */
package se.synenia.media.reader.thread;

/**
 * Picks the jobs of a worker thread's queue that an operation applies to.
 */
public interface JobFilter {
    boolean accept(Runnable job);
}
