/*
 * Returns the registry's current boolean flag value, boxed as a Boolean, reading it again on each
 * call.
 */
package unnamed;

public final class BooleanFlagSupplier implements ValueProvider
{
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    @Override
    public final Object getValue()
    {
        final FlagContext context = FlagContexts.DEFAULT;
        return Boolean.valueOf(FlagRegistry.INSTANCE
                                       .get() .getBooleanValue());
    }
}
