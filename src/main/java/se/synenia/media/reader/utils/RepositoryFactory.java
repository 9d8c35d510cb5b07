/*
 * Builds the app's single Repository lazily and caches it in RepositoryHolder.instance. On the
 * first call it passes every app-side provider singleton to
 * PrenlyRepositoryImpl.factory.getOrCreate, along with an ApiConfigurationAdapter that combines
 * the flavor API configuration, the context token storage and the package info. Later calls return
 * the cached object.
 */
package se.synenia.media.reader.utils;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.Repository;
import se.synenia.media.reader.database.RepositoryIssueCacheProvider;

import unnamed.ApiConfigurationAdapter;
import unnamed.PrenlyRepositoryImpl;
import unnamed.RepositoryHolder;

public final class RepositoryFactory {

    /**
     * Returns the shared repository, creating it on first use.
     *
     * @return a Repository object
     */
    @NotNull
    public final Repository obtainRepo() {
        RepositoryHolder holder = RepositoryHolder.INSTANCE;
        // The first read is unlocked, so calls after creation skip synchronization.
        PrenlyRepositoryImpl repository = RepositoryHolder.instance;
        if (repository == null) {
            // Locking on the RepositoryHolder object and reading the field again means that when
            // two threads both pass the first check, only the first to enter builds the repository
            // and the second reuses it.
            synchronized (holder) {
                repository = RepositoryHolder.instance;
                if (repository == null) {
                    repository = RepositoryHolder.instance = PrenlyRepositoryImpl.factory.getOrCreate(
                            RepositoryIssueCacheProvider.INSTANCE,
                            RepositoryStorageUtilsProvider.INSTANCE,
                            ReaderAnalyticsProvider.INSTANCE,
                            RepositoryUserManagerProvider.INSTANCE,
                            RepositoryEventBusProvider.INSTANCE,
                            RepositoryPackageInfoProvider.INSTANCE,
                            RepositoryCacheProvider.INSTANCE,
                            new ApiConfigurationAdapter(
                                    FlavorApiConfigurationProvider.INSTANCE,
                                    RepositoryContextTokenStorageProvider.INSTANCE,
                                    RepositoryPackageInfoProvider.INSTANCE
                            ),
                            RepositoryTitleStorageUtilsProvider.INSTANCE
                    );
                }
            }
        }
        return repository;
    }

    @NotNull
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    private RepositoryFactory() {
    }
}
