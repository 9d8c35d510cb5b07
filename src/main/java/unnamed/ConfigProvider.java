package unnamed;

public final class ConfigProvider implements ValueSupplier {

	public static final ConfigProvider INSTANCE = new ConfigProvider();

	@Override
	public Object get() {
		// Reading the defaults makes sure their class is initialized first.
		FlagConfig defaults = FlagDefaults.instance;
		// Reads the supplier on every call; the value is not cached here.
		Object value = ((ConfigValues) ConfigFlags.instance.supplier.get()).get();
		return value;
	}
}
