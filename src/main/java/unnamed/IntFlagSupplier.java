/*
 * Returns the registry's current long flag value narrowed to int and boxed as an Integer, so
 * values outside int range wrap around.
 */
package unnamed;

public final class IntFlagSupplier implements ValueProvider
{
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object getValue()
    {
        final FlagContext context = FlagContexts.DEFAULT;
        return (int) FlagRegistry.INSTANCE
                                    .get() .getLongValue();
    }
}
