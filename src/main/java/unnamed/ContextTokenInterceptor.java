/*
 * An OkHttp interceptor that puts a bearer context token on each request before passing it down
 * the chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import se.synenia.prenlyapi.api.ContextTokenFetcher;

/**
 * Sends the context token as "Authorization: Bearer <context token>", taking the stored one while
 * valid and fetching a new one otherwise.
 */
public final class ContextTokenInterceptor implements okhttp3.Interceptor {
    @NotNull
    private final ContextTokenFetcher contextTokenFetcher;

    public ContextTokenInterceptor(@NotNull ContextTokenFetcher contextTokenFetcher) {
        this.contextTokenFetcher = contextTokenFetcher;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        String token;
        try {
            // blockingFirst holds the OkHttp thread until the stream emits its first token, and a
            // stream error surfaces as a runtime exception.
            token = contextTokenFetcher.requestCacheTokenStream().blockingFirst();
        } catch (RuntimeException e) {
            // Rewrapped as IOException, the checked type intercept may throw, so OkHttp reports a
            // failed call instead of letting a runtime exception escape.
            throw new IOException("No context token", e);
        }
        // header replaces any Authorization header already on the request instead of adding a
        // second one.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
