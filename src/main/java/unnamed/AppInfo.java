package unnamed;

/**
 * Reached through a ServiceHost.
 */
public interface AppInfo {
}
