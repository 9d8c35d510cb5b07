package unnamed;

/**
 * The app configuration names an auth module or consent manager this app does not know.
 */
public final class UnsupportedConfigException extends RuntimeException {
}
