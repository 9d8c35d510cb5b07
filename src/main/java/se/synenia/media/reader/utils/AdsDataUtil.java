/*
 * Parses a JSON string into an AdsData model with the shared JSON reader, returning null for null
 * input or a failed parse.
 */
package se.synenia.media.reader.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.AdsData;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

public final class AdsDataUtil {
    @NotNull public final static AdsDataUtil INSTANCE = new AdsDataUtil();

    private AdsDataUtil() {
        // empty private constructor
    }

    @Nullable
    public final AdsData fromJson(@Nullable String json) {
        if (json == null) {
            return null;
        } else {
            AdsData results;
            try {
                // Any exception from reading is logged and turned into null, so null means either
                // absent or unreadable input.
                results = JsonMapperProvider.reader().readValue(json, AdsData.class);
            } catch (Exception e) {
                AppLogger.log.e(e);
                results = null;
            }

            return results;
        }
    }
}
