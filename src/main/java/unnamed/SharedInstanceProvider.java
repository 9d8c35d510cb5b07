package unnamed;

public final class SharedInstanceProvider implements ValueProvider {
    public static final SharedInstanceProvider INSTANCE = new SharedInstanceProvider();

    @Override
    public final Object getValue() {
        // the registry is read but not used further
        Registry registry = RegistryHolder.registry;
        // Each call asks the supplier again and unwraps the SharedValue it returns; the cast fails
        // if it supplies anything else.
        return ((SharedValue) ProviderHolder.INSTANCE.supplier.get()).get();
    }
}
