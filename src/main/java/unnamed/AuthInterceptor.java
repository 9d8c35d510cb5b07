/*
 * Request interceptor that fills a header map from the API configuration: client headers built
 * from the device id, client id, secret and app version, then a bearer Authorization header.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import se.synenia.prenlyapi.api.ClientHeaderCreator;

/**
 * Adds the client, device and app version headers, and the user's bearer token when the call
 * needs it or a user is logged in.
 */
public final class AuthInterceptor implements Interceptor {
    @NotNull
    private final ApiConfig config;
    private final boolean authRequired;

    public AuthInterceptor(@NotNull ApiConfig config, boolean authRequired) {
        this.config = config;
        this.authRequired = authRequired;
    }

    @Override
    public void intercept(@NotNull ApiRequest request, @NotNull Map<String, String> headers) {
        ApiConfiguration configuration = config.configuration;
        // putAll lets these client headers replace same-named entries already in the map.
        headers.putAll(new ClientHeaderCreator(configuration.getDeviceUuidString(), configuration.getClientId(),
                configuration.getClientSecret(), config.appVersion).headers());
        String token = configuration.getAuthorizationToken();
        // With authRequired the header goes out even when the token is empty, as "Bearer " alone;
        // otherwise only a non-empty token adds it.
        if (authRequired || !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
    }
}
