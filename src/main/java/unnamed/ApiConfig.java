/*
 * Pairs the app's ApiConfiguration with the version name. getUrl reads the JSON-RPC URL from the
 * configuration on every call, so it follows any change there.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Settings of the JSON-RPC endpoint: its URL, the client credentials and the user token.
 */
public final class ApiConfig {
    @NotNull
    public final ApiConfiguration configuration;
    @NotNull
    public final String appVersion;

    public ApiConfig(@NotNull ApiConfiguration configuration, @NotNull String appVersion) {
        this.configuration = configuration;
        this.appVersion = appVersion;
    }

    @NotNull
    public String getUrl() {
        return configuration.getBaseJsonRpcUrl();
    }
}
