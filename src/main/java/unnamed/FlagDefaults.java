/*
 * Keeps one FlagConfig, created at class load and shared by all readers; the private constructor
 * blocks instances.
 */
package unnamed;

/**
 * The shared flag defaults.
 */
public final class FlagDefaults {
    public static final FlagConfig instance = new FlagConfig();

    private FlagDefaults() {
    }
}
