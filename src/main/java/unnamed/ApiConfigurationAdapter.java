/*
 * Builds the two API clients that PrenlyRepositoryImpl asks for from one ApiConfiguration, a
 * context token store and the package info. Each call reads the app version name again when it
 * builds its client.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.ContextToken;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider;

/**
 * Builds the repository's clients from the app's API settings: the REST client for a context
 * token setting, and the JSON-RPC client.
 */
public final class ApiConfigurationAdapter implements PrenlyRepositoryImpl.RestApiFactory {
    @NotNull
    private final ApiConfiguration configuration;
    @NotNull
    private final ContextTokenStorageProvider contextTokenStorage;
    @NotNull
    private final PackageInfoProvider packageInfo;

    public ApiConfigurationAdapter(@NotNull ApiConfiguration configuration, @NotNull ContextTokenStorageProvider contextTokenStorage,
            @NotNull PackageInfoProvider packageInfo) {
        this.configuration = configuration;
        this.contextTokenStorage = contextTokenStorage;
        this.packageInfo = packageInfo;
    }

    @NotNull
    @Override
    public ApiService createPrenlyApi() {
        // Wraps the configuration and the version name in an ApiConfig for a new ApiRepository;
        // the context token store plays no part here.
        return new ApiRepository(new ApiConfig(configuration, packageInfo.appVersionName()));
    }

    @NotNull
    @Override
    public PrenlyRestApiImpl createPrenlyRestApi(@Nullable ContextToken contextToken) {
        // The context token, which may be null, travels inside a ContextTokenApiConfiguration
        // built around the same configuration, next to the shared token store.
        return PrenlyRestApiImpl.Companion.getInstance(new ContextTokenApiConfiguration(configuration, contextToken),
                contextTokenStorage, null, packageInfo.appVersionName());
    }
}
