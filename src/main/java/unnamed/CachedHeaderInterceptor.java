/*
 * OkHttp interceptor that rebuilds each request with the creator's headers and, when the provider
 * returns a non-empty token, a bearer Authorization header, then passes it down the chain.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the client headers and, for a logged-in user, "Authorization: Bearer <user token>".
 */
public class CachedHeaderInterceptor implements okhttp3.Interceptor {
    @NotNull
    private final AuthTokenProvider tokenProvider;
    @NotNull
    private final ApiClient.HeaderCreator headerCreator;

    public CachedHeaderInterceptor(@NotNull AuthTokenProvider tokenProvider, @NotNull ApiClient.HeaderCreator headerCreator) {
        this.tokenProvider = tokenProvider;
        this.headerCreator = headerCreator;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headerCreator.headers().entrySet()) {
            // header() replaces any same-named header already on the request instead of adding a
            // second one.
            builder.header(header.getKey(), header.getValue());
        }
        // Fetched on every request, so a login or logout shows on the next call; a null or empty
        // token sends no Authorization.
        String token = tokenProvider.getAuthToken();
        if (token != null && !token.isEmpty()) {
            // Set after the creator's headers, so it overrides any Authorization they carried.
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
