/*
 * Compares two runnables by a rule the implementer chooses.
 */
package se.synenia.media.reader.thread;

/**
 * Tells whether two queued runnables mean the same work.
 */
public interface JobComparator {
    boolean equals(Runnable runnable1, Runnable runnable2);
}
