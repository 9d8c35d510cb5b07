/*
 * Callers branch on the returned Result, whose only values are NONE and GLOBAL.
 */
package unnamed;

/**
 * Records that the app was used and tells which kind of record that made.
 */
public interface UsageRecorder {
    Result recordUsage();

    enum Result {
        NONE,
        GLOBAL
    }
}
