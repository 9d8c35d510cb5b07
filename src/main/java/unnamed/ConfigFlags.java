/*
 * One shared instance; its public supplier field stays null until some code assigns it.
 */
package unnamed;

/**
 * Holds the supplier of a group of measurement flags, once it is set.
 */
public final class ConfigFlags {
    public static final ConfigFlags instance = new ConfigFlags();
    public ValueSupplier supplier;
}
