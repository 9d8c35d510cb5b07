package unnamed;

public final class SettingsProvider implements ValueSupplier {

	public static final SettingsProvider INSTANCE = new SettingsProvider();

	@Override
	public Object get() {
		// Reading the defaults makes sure their class is initialized first.
		FlagConfig defaults = FlagDefaults.instance;
		// Reads the flag value on every call; nothing is cached here.
		Object value = SettingsFlags.instance.get().value();
		return value;
	}
}
