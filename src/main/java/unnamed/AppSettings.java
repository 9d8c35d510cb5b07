package unnamed;

/**
 * Crash reporting's settings for the app.
 */
public interface AppSettings {
}
