/*
 * Singleton entry point that chooses how the REST API is built. It uses context-token handling
 * when the configuration has enabled context-token info, and client headers only otherwise. An
 * exception while building the context-token version is logged, and the non-cached API is returned
 * instead.
 */
package se.synenia.prenlyapi.api;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider;

import unnamed.AppLogger;

public final class RestApiFactory {
    
    @NotNull
    public static final RestApiFactory INSTANCE;
    
    static {
        INSTANCE = new RestApiFactory();
    }
    
    @NotNull
    public final PrenlyRestApiImpl createApi(
            @NotNull final RestApiConfiguration apiConfiguration,
            @NotNull final ContextTokenStorageProvider contextTokenStorage,
            @Nullable final RequestInterceptor interceptor,
            @NotNull final String appVersion) {
        Intrinsics.checkNotNullParameter(apiConfiguration, "apiConfiguration");
        Intrinsics.checkNotNullParameter(contextTokenStorage, "contextTokenStorage");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        final ContextTokenInfo contextTokenInfo = apiConfiguration.getContextTokenInfo();
        // A null contextTokenInfo counts as disabled, so the cached builder never reads a missing
        // info object.
        final boolean b = contextTokenInfo != null && contextTokenInfo.isEnabled();
        if (b) {
            try {
                return this.setupContextTokenRestApi(apiConfiguration, contextTokenStorage, interceptor, appVersion);
            }
            catch (Exception ex) {
                // Execution then falls through to the non-cached setup below, so the info log that
                // follows appears both when context tokens are disabled and on this fallback.
                AppLogger.defaultLogger.logError(ex, "Creating api: Failed to create cached Rest");
            }
        }
        AppLogger.defaultLogger.logInfo("Creating non cached rest api");
        return this.setupRestApi(apiConfiguration, interceptor, appVersion);
    }
    
    private RestApiFactory() {
    }
    
    private final PrenlyRestApiImpl setupContextTokenRestApi(final RestApiConfiguration apiConfiguration, final ContextTokenStorageProvider contextTokenStorageProvider, final RequestInterceptor requestHandler, final String appVersion) {
        final PrenlyRestApiImpl cachedApi = SyneniaApiFactoryServiceBuilder.createCachedApi(apiConfiguration, contextTokenStorageProvider, requestHandler, appVersion);
        // A null result throws here, and inside createApi's try that leads to the non-cached
        // fallback.
        Intrinsics.checkNotNullExpressionValue(cachedApi, "createCachedApi(\n       \u2026     appVersion\n        )");
        return cachedApi;
    }
    
    private final PrenlyRestApiImpl setupRestApi(final RestApiConfiguration restApiConfiguration, final RequestInterceptor requestHandler, final String appVersion) {
        final PrenlyRestApiImpl nonCachedRestApi = SyneniaApiFactoryServiceBuilder.createNonCachedRestApi(restApiConfiguration, requestHandler, appVersion);
        // The same check, but here nothing in createApi catches it, so a null result propagates to
        // the caller.
        Intrinsics.checkNotNullExpressionValue(nonCachedRestApi, "createNonCachedRestApi(\n\u2026     appVersion\n        )");
        return nonCachedRestApi;
    }
}
