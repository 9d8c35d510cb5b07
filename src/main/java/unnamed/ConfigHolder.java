package unnamed;

/**
 * Shared instance; every get() reads the provider again instead of caching.
 */
public final class ConfigHolder implements ValueSupplier {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    @Override
    public final Object get() {
        // reading the shared context first makes sure its class is initialized
        FlagContext context = FlagContexts.DEFAULT;
        return FlagRegistry.INSTANCE.get().value();
    }
}
