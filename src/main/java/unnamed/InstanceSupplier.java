/*
 * Returns the same object on every get, including null if it was built with null.
 */
package unnamed;

/**
 * Supplies the instance it was given.
 */
public final class InstanceSupplier implements ValueSupplier {
    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
