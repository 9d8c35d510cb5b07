/*
 * Parses a JSON array into a List of TitleGroup through the shared Jackson mapper. The two methods
 * parse the same way and return null after logging any IOException. readJsonList additionally
 * requires a non-null titles list.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

public final class TitleGroupUtil {
    @NotNull
    public static final TitleGroupUtil INSTANCE = new TitleGroupUtil();

    private TitleGroupUtil() {
    }

    @Nullable
    public final List<TitleGroup> readJsonListWithoutTitles(@Nullable String str) {
        try {
            ObjectMapper createMapper = JsonMapperProvider.createMapper();
            // The collection type makes Jackson build TitleGroup elements instead of generic maps.
            // Only IOException is caught here, so other exceptions reach the caller.
            return (List) createMapper.readValue(str, TypeFactory.defaultInstance().constructCollectionType(List.class, TitleGroup.class));
        } catch (IOException e) {
            AppLogger.log.error(e);
            return null;
        }
    }

    @Nullable
    public final List<TitleGroup> readJsonList(@Nullable String str, @NotNull List<? extends Title> list) {
        // A null titles list throws NullPointerException naming titles before any parsing.
        Intrinsics.checkNotNullParameter(list, "titles");
        try {
            ObjectMapper createMapper = JsonMapperProvider.createMapper();
            return (List) createMapper.readValue(str, TypeFactory.defaultInstance().constructCollectionType(List.class, TitleGroup.class));
        } catch (IOException e) {
            AppLogger.log.error(e);
            return null;
        }
    }
}
