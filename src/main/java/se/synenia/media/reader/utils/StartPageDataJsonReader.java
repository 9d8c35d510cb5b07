/*
 * Turns a JSON string into a StartPageData model through the shared Jackson mapper from
 * JsonMapperProvider. Every failure is logged and returned as null, so callers have to handle a
 * missing result.
 */
package se.synenia.media.reader.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.StartPageData;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

public final class StartPageDataJsonReader {
    @NotNull
    public static final StartPageDataJsonReader INSTANCE = new StartPageDataJsonReader();

    @Nullable
    public final StartPageData fromJson(@Nullable String json) {
        try {
            ObjectMapper createMapper = JsonMapperProvider.createMapper();
            // With this turned off, a polymorphic value whose type id cannot be resolved is read
            // as null instead of failing the whole start page parse.
            createMapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false);
            return createMapper.readValue(json, StartPageData.class);
        } catch (Exception e) {
            AppLogger.log.error(e);
            return null;
        }
    }

    private StartPageDataJsonReader() {
    }
}
