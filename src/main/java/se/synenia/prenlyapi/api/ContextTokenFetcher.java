/*
 * Supplies a context token to the HTTP layer. A stored token is reused while it is valid;
 * otherwise a new one is fetched from the context-token endpoint and stored with its expiry. The
 * shared tokenRequester stream checks validity each time it is subscribed, while requestCacheToken
 * fetches synchronously and never reads the cache.
 */
package se.synenia.prenlyapi.api;

import io.reactivex.rxjava3.core.Flowable;

import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider;
import se.synenia.prenlyapi.api.model.ContextTokenTO;

import unnamed.ApiClient;
import org.reactivestreams.Publisher;

public class ContextTokenFetcher implements ApiClient.ContextTokenSource {
    
    private static final long EXPIRE_THRESHOLD = 60000L;
    
    private final Flowable<String> tokenRequester;
    
    private RequestInterceptor requestHandler;
    
    private ContextTokenStorageProvider storageProvider;
    
    private final PrenlyRestApi prenlyApi;
    
    public ContextTokenFetcher(
            final PrenlyRestApi prenlyApi,
            final ContextTokenStorageProvider storageProvider,
            final RequestInterceptor requestHandler) {
        // defer delays isTokenValid until subscription, so each new subscription checks the stored
        // token again, and the lambdas read only fields that are assigned a few lines below.
        final Flowable source = Flowable.<Boolean>defer(() -> this.checkTokenValidity()).flatMap(b -> this.tokenPublisher((Boolean) b)).share();
        // Replayed, reference-counted token stream with a buffer size of 1. Concurrent subscribers
        // share one in-flight request and replay its last token instead of each fetching.
        this.tokenRequester = source.replay(1).refCount();
        this.prenlyApi = prenlyApi;
        this.storageProvider = storageProvider;
        this.requestHandler = requestHandler;
    }
    
    private Flowable<ContextTokenTO> contextTokenStream() {
        if (this.requestHandler != null) {
            // Waits on the interceptor's stream first. Each item it emits starts a separate
            // getContextToken call, and an empty stream yields no token.
            return this.requestHandler.initializeRequestStream().flatMap(o -> this.fetchContextToken(o));
        }
        return this.prenlyApi.getContextToken();
    }
    
    private Publisher fetchContextToken(final Object o) throws Throwable {
        return this.prenlyApi.getContextToken();
    }
    
    private void saveToken(final ContextTokenTO contextTokenTO) {
        final String token = contextTokenTO.getToken();
        final long currentTimeMillis = System.currentTimeMillis();
        final long expiresInSeconds = contextTokenTO.getExpiresInSeconds();
        final Long value = 1000L;
        // Stores an absolute expiry in milliseconds: a token with expiresInSeconds 3600 received
        // at 1,000,000 ms expires at 4,600,000 ms.
        this.storageProvider.saveContextTokenInfo(token, currentTimeMillis + expiresInSeconds * value);
    }
    
    private String saveAndGetToken(final ContextTokenTO contextTokenTO) throws Throwable {
        this.saveToken(contextTokenTO);
        return contextTokenTO.getToken();
    }
    
    private Publisher tokenPublisher(final Boolean b) throws Throwable {
        return (Publisher)(b ? Flowable.<Object>just(this.getCacheToken()) : this.contextTokenStream().map(to -> this.saveAndGetToken(to)));
    }
    
    private Publisher checkTokenValidity() throws Throwable {
        return (Publisher)Flowable.<Object>just(this.isTokenValid());
    }
    
    @Override
    public void clearCacheTokenInfo() {
        this.storageProvider.clearCacheTokenInfo();
    }
    
    @Override
    public String getCacheToken() {
        return this.storageProvider.getContextToken();
    }
    
    public boolean isTokenValid() {
        final String contextToken = this.storageProvider.getContextToken();
        final long tokenExpirationDate = this.storageProvider.getTokenExpirationDate();
        // True when the user token differs from the prenly token, which forces a new fetch even if
        // the stored token has not expired.
        final Boolean b = this.storageProvider.getUserToken().equals(this.storageProvider.getPrenlyToken()) ^ true;
        // Set to 1 once now is past expiry minus a 60-second margin: with expiry 4,600,000 ms, the
        // token stops being valid after 4,540,000 ms.
        final int n = (System.currentTimeMillis() - (tokenExpirationDate - 60000L) > 0L) ? 1 : 0;
        if (!contextToken.isEmpty()) {
            if (n == 0 && !b) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String requestCacheToken() {
        try {
            // Each call makes its own request instead of joining tokenRequester. An error, or a
            // stream that completes with no item, ends in the catch and returns null.
            final Object first = this.contextTokenStream().blockingFirst();
            this.saveToken((ContextTokenTO)first);
            return ((ContextTokenTO)first).getToken();
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    @Override
    public Flowable<String> requestCacheTokenStream() {
        return this.tokenRequester;
    }
}
