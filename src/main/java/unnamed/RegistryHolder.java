/*
 * Holds one Registry made at class initialization, and the private constructor stops instances.
 */
package unnamed;

/**
 * The shared registry.
 */
public final class RegistryHolder {
    public static final Registry registry = new Registry();

    private RegistryHolder() {
    }
}
