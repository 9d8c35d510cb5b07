package unnamed;

/**
 * Crash reporting's settings, as handed to the handling of an uncaught exception.
 */
public interface SettingsDataProvider {
}
