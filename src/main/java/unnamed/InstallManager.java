package unnamed;

/**
 * Requests installs and updates from the Play Store.
 */
public interface InstallManager {
}
