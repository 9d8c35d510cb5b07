package se.synenia.prenlyapi.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the REST clients are built from: server, client credentials, device, user token and the
 * context token settings.
 */
public interface RestApiConfiguration {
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

    @Nullable
    ContextTokenInfo getContextTokenInfo();
}
