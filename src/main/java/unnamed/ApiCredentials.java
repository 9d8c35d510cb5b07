/*
 * All five getters are @NotNull, so implementers must return a string for each one, never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Server, client credentials, device and user token.
 */
public interface ApiCredentials {
    @NotNull
    String getAuthorizationToken();

    @NotNull
    String getBaseRestUrl();

    @NotNull
    String getClientId();

    @NotNull
    String getClientSecret();

    @NotNull
    String getDeviceUuidString();
}
