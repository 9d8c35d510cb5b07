package unnamed;

/**
 * The crash reporting SDK as the app uses it: a Firebase component that turns the collection of crash reports on or
 * off.
 */
public interface CrashReporter {
    void setCollectionEnabled(boolean enabled);
}
