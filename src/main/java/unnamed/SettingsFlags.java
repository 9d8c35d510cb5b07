/*
 * A single shared instance holds the flag values, and get() only reads the field.
 */
package unnamed;

/**
 * Registry of a group of measurement flags: instance.get() gives their values once they are set.
 */
public final class SettingsFlags {
    public static final SettingsFlags instance = new SettingsFlags();
    /**
     * Public and non-final, so get() returns null until something assigns it.
     */
    public FlagValues values;

    public FlagValues get() {
        return this.values;
    }
}
