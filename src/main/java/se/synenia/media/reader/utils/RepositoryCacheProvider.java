/*
 * Implements CustomContentStore by passing custom strings and custom content straight through to
 * one CacheManager. That manager is built from the application context when the class loads, so
 * the context must already exist the first time INSTANCE is touched.
 */
package se.synenia.media.reader.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.net.cache.CacheManager;

import unnamed.CustomContentStore;

public final class RepositoryCacheProvider implements CustomContentStore {
    @NotNull
    private static final CacheManager cacheManager = new CacheManager(SyneniaReaderApplication.getContext());

    @Override
    @Nullable
    public String getCustomStrings() {
        return cacheManager.getCustomStrings();
    }

    @Override
    public void saveCustomContent(@Nullable String customContent) {
        cacheManager.saveCustomContent(customContent);
    }

    @NotNull
    public static final RepositoryCacheProvider INSTANCE = new RepositoryCacheProvider();

    private RepositoryCacheProvider() {
    }
}
