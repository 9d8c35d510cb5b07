/*
 * Exposes the shared ConfigFlags instance as a constant; the class itself cannot be instantiated.
 */
package unnamed;

/**
 * The default flag group.
 */
public final class ConfigDefaults {
    public static final ConfigFlags FLAGS = ConfigFlags.instance;

    private ConfigDefaults() {
    }
}
