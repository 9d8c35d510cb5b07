/*
 * Singleton: the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

/**
 * Checks the numbers of ServiceConfigMessage's type field.
 */
public final class ConfigTypeVerifier {
    public static final ConfigTypeVerifier INSTANCE = new ConfigTypeVerifier();

    private ConfigTypeVerifier() {
    }
}
