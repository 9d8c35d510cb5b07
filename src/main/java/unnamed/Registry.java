/*
 * Companion.obtain is static and builds a new Handle on every call, caching or counting nothing.
 */
package unnamed;

/**
 * Registry of shared instances; Companion.obtain gives a new Handle (lost names).
 */
public final class Registry {

    public static final class Companion {
        private Companion() {
        }

        public static Handle obtain() {
            return new Handle();
        }
    }

    /**
     * A handle obtained from the registry (lost name, no members used).
     */
    public static final class Handle {
    }
}
