/*
 * One eagerly created instance carries a FlagValues field, and get() returns it as is, which is
 * null until assigned.
 */
package unnamed;

/**
 * Registry of a group of measurement flags: instance.get() gives their values once they are set.
 */
public final class AnalyticsFlagRegistry {
    public static final AnalyticsFlagRegistry instance = new AnalyticsFlagRegistry();
    public FlagValues values;

    public FlagValues get() {
        return this.values;
    }
}
