package unnamed;

/**
 * Registry of a group of measurement flags: instance.get() gives their values once they are set.
 */
public final class FlagProvider2 {
    public static final FlagProvider2 instance = new FlagProvider2();
    public FlagValues values;

    public FlagValues get() {
        return this.values;
    }
}
