/*
 * Answers, for each numeric flag id, whether that flag is on.
 */
package unnamed;

/**
 * Whether a flag number is enabled.
 */
public interface FlagChecker {
    boolean isEnabled(int flagId);
}
