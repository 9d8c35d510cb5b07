/*
 * Implementations receive the whole array and return the elements to keep.
 */
package unnamed;

/**
 * Shortens a stack trace.
 */
public interface TrimStrategy {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
