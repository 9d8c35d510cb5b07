/*
 * Parses IssueMetaData from JSON in two ways: from a string, where failures are logged and null is
 * returned, or from a stream, where failures are thrown to the caller.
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

public final class IssueMetaDataUtil {

    @NotNull
    public static final IssueMetaDataUtil INSTANCE = new IssueMetaDataUtil();

    @Nullable
    public final IssueMetaData fromJson(@Nullable String json) {
        try {
            // Any exception, including malformed JSON, is logged through AppLogger and returned as
            // null, so null can mean a failure or a JSON null.
            return JsonMapperProvider.mapper().readValue(json, IssueMetaData.class);
        } catch (Exception e) {
            AppLogger.INSTANCE.e(e);
            return null;
        }
    }

    @Nullable
    public final IssueMetaData readJson(@Nullable InputStream inputStream) throws IOException, JsonInputException {
        // Uses a reader bound to IssueMetaData; I/O and parse errors propagate instead of being
        // logged.
        return (IssueMetaData) JsonMapperProvider.readerFor(IssueMetaData.class).readValue(inputStream);
    }

    private IssueMetaDataUtil() { }
}
