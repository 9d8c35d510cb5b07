/*
 * Adapts a set of API credentials plus an optional context token to the REST configuration
 * interface. Every credential getter forwards straight to the credentials object. Only the
 * context-token info is built here, and only when a token was given.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.ContextToken;
import se.synenia.prenlyapi.api.ContextTokenInfo;
import se.synenia.prenlyapi.api.RestApiConfiguration;

/**
 * API configuration based on credentials and optional context token
 */
public final class ContextTokenApiConfiguration implements RestApiConfiguration {
    /**
     * Source for all five string getters below; the constructor stores it without a null check.
     */
    public final ApiCredentials credentials;
    public final ContextToken contextToken;

    public ContextTokenApiConfiguration(final ApiCredentials credentials, final @Nullable ContextToken contextToken) {
        this.credentials = credentials;
        this.contextToken = contextToken;
    }

    @Override
    public @NotNull String getAuthorizationToken() {
        return this.credentials.getAuthorizationToken();
    }

    @Override
    public @NotNull String getBaseRestUrl() {
        return this.credentials.getBaseRestUrl();
    }

    @Override
    public @NotNull String getClientId() {
        return this.credentials.getClientId();
    }

    @Override
    public @NotNull String getClientSecret() {
        return this.credentials.getClientSecret();
    }

    @Override
    public @NotNull String getDeviceUuidString() {
        return this.credentials.getDeviceUuidString();
    }

    @Override
    public @Nullable ContextTokenInfo getContextTokenInfo() {
        // With no token this returns null, so callers see no context token. Otherwise it wraps the
        // token's enabled flag and its API URL, turning a null URL into an empty string.
        return this.contextToken != null
            ? new ContextTokenInfo(
            this.contextToken.isEnabled(),
            this.contextToken.apiUrl != null ? this.contextToken.apiUrl : "")
            : null;
    }

}
