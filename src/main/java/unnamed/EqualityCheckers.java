/*
 * Holds one shared default checker that overrides nothing.
 */
package unnamed;

public final class EqualityCheckers {
    public static final class Companion {
        public static final EqualityChecker DEFAULT = new EqualityChecker() {
        };
    }
}
