/*
 * One-method callback through which a job hands over its typed result.
 */
package se.synenia.media.reader.job;

/**
 * Called with a job's result once it has succeeded.
 */
public interface SuccessStrategy<T> {
    void invoke(T result);
}
