/*
 * Holds only a nested enum of three modes; the interface itself has no methods.
 */
package unnamed;

public interface SubtypeChecker {
    enum AppMode {
        CHECK_ONLY_LOWER, CHECK_SUBTYPE_AND_LOWER, SKIP_LOWER
    }
}
