/*
 * Holds a nested CompatibilityInfo.Outcome enum whose only value is OVERRIDABLE.
 */
package unnamed;

public interface OverrideChecker {
    interface CompatibilityInfo {
        enum Outcome {
            OVERRIDABLE
        }
    }
}
