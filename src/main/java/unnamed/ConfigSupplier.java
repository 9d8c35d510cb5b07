package unnamed;

public final class ConfigSupplier implements ValueProvider {

    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override
    public Object getValue() {
        // Loads ConfigDefaults; the value itself is not used.
        ConfigFlags flags = ConfigDefaults.FLAGS;
        return ConfigStore.INSTANCE.getValue().getValue();
    }
}
