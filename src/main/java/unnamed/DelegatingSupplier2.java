package unnamed;

/**
 * Supplies the instance it was given.
 */
public final class DelegatingSupplier2 implements ValueSupplier {
    public final Object instance;

    public DelegatingSupplier2(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
