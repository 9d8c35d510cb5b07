/*
 * A shared registry whose get returns the values field as it is, so it gives null until values is
 * set; the static fields also start null.
 */
package unnamed;

/**
 * Registry of the measurement flags that INSTANCE.get() gives once they are set, and the settings
 * read per app.
 */
public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public static FlagHolder holder;
    public static Flag LONG_SETTING;
    public static Flag INT_SETTING;
    public FlagValues values;

    public FlagValues get() {
        return this.values;
    }
}
