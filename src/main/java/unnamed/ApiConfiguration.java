/*
 * Adds the JSON-RPC endpoint URL and the app version name to the credential and device getters it
 * inherits.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The app's API settings: the credentials plus the JSON-RPC endpoint and the version name.
 */
public interface ApiConfiguration extends ApiCredentials {
    @NotNull
    String getBaseJsonRpcUrl();

    @NotNull
    String getVersionName();
}
