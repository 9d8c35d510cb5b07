/*
 * Adapts a RestApiConfiguration to AuthTokenProvider. Nothing is cached, so every getAuthToken
 * call asks the configuration for its current authorization token.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import se.synenia.prenlyapi.api.RestApiConfiguration;

/**
 * Gives the REST client the user token of its configuration.
 */
public final class ConfigurationHolder implements AuthTokenProvider {
    @NotNull
    public final RestApiConfiguration configuration;

    public ConfigurationHolder(@NotNull RestApiConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public String getAuthToken() {
        return configuration.getAuthorizationToken();
    }
}
