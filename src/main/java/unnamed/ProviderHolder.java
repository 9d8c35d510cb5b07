/*
 * One shared instance whose supplier field stays null until some code assigns it.
 */
package unnamed;

/**
 * Holds the supplier of a group of measurement flags, once it is set.
 */
public final class ProviderHolder {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public ValueSupplier supplier;
}
