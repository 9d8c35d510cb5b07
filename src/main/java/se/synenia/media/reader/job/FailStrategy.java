/*
 * One-method callback through which a job reports its failure code.
 */
package se.synenia.media.reader.job;

/**
 * Called when a job has failed, with the failure code (-1 when there is none).
 */
public interface FailStrategy {
    void invoke(int code);
}
