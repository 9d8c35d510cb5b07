/*
 * Thin instance wrapper over static StorageUtils calls for the custom content string; both methods
 * pass straight through, so every instance reads and writes the same storage.
 */
package se.synenia.media.reader.net.cache;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.utils.StorageUtils;

/**
 * The custom strings kept on disk (custom_content.json under the storage root).
 */
public final class CacheManager {
    public CacheManager(Context context) {
    }

    @Nullable
    public String getCustomStrings() {
        return StorageUtils.loadCustomContent();
    }

    public void saveCustomContent(@Nullable String customContent) {
        StorageUtils.saveCustomContent(customContent);
    }
}
