/*
 * Parses IssueMetaData from JSON with the shared mapper. The string form logs any failure and
 * returns null, while the stream form passes IOException and JsonInputException to the caller.
 */
package se.synenia.media.reader.utils;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.JsonInputException;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

public final class IssueMetaUtil {
    @NotNull
    public static final IssueMetaUtil INSTANCE = new IssueMetaUtil();

    private IssueMetaUtil() {}

    @Nullable
    public final IssueMetaData fromJson(@Nullable String jsonString) {
        try {
            // Every exception is caught here, not only JSON errors, so callers must treat null as
            // "could not read".
            return JsonMapperProvider.mapper().readValue(jsonString, IssueMetaData.class);
        } catch (Exception e) {
            AppLogger.logger.e(e);
            return null;
        }
    }

    @Nullable
    public final IssueMetaData readJson(@Nullable InputStream jsonStream) throws IOException, JsonInputException {
        return (IssueMetaData) JsonMapperProvider.readerFor(IssueMetaData.class).readValue(jsonStream);
    }
}
