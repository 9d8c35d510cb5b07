/*
 * Supplies the app's version name; implementations must never return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The app's version as sent to the server.
 */
public interface PackageInfoProvider {
    @NotNull
    String appVersionName();
}
