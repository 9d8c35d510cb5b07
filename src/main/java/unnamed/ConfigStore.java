/*
 * One shared holder: values stays null until it is assigned, and getValue returns it as is, null
 * included.
 */
package unnamed;

/**
 * Registry of a group of measurement flags: INSTANCE.getValue() gives their values once they are set.
 */
public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();
    public FlagValues values;

    public FlagValues getValue() {
        return this.values;
    }
}
