/*
 * A single shared instance whose getValue returns the values field, which stays null until some
 * code assigns it.
 */
package unnamed;

/**
 * Registry of a group of measurement flags: instance.getValue() gives their values once they are set.
 */
public final class RemoteConfig {
    public static final RemoteConfig instance = new RemoteConfig();
    public FlagValues values;

    public FlagValues getValue() {
        return this.values;
    }
}
