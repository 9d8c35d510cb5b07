/*
 * Singleton that supplies a FlagSnapshot, built from a DefaultFlagSource behind an
 * InstanceSupplier and wrapped by SupplierWrappers.memoize.
 */
package unnamed;

public final class FlagSupplier implements ValueSupplier
{
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    public final ValueSupplier supplier;

    public FlagSupplier()
    {
        final    DefaultFlagSource source = new DefaultFlagSource();

        final    InstanceSupplier delegate = new InstanceSupplier(source);

        this.supplier = SupplierWrappers.memoize(delegate);
    }

    @Override
    public final Object get()
    {
        // If the wrapped supplier returns anything other than a FlagSnapshot, this cast throws
        // ClassCastException.
        return (FlagSnapshot)
        this.supplier.get();
    }
}
