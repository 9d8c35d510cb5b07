/*
 * Exposes one flag group's value as a boolean, a long, or untyped objects that callers must cast.
 */
package unnamed;

/**
 * The values of a group of measurement flags, as its registry supplies them.
 */
public interface FlagValues {
    boolean getBooleanValue();

    long getLongValue();

    Object value();

    Object read();

    Object getValue();

    Object getConfig();
}
