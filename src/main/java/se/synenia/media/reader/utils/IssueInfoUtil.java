/*
 * Kotlin helpers for IssueInfo, compiled as a singleton with static-style extension functions that
 * take the receiver as the first argument. Two getters wrap an IssueInfo in an IssueInfoWriter,
 * one of them with its commit redirected. readJsonList parses a JSON array into IssueInfo objects
 * and drops null entries.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.database.IssueInfoWriter;

import unnamed.JsonMapperProvider;

public final class IssueInfoUtil {

    @NotNull
    public static final IssueInfoUtil INSTANCE = new IssueInfoUtil();

    private IssueInfoUtil() { }

    @NotNull
    public final IssueInfoWriter getSetter(@NotNull IssueInfo $this$setter) {
        Intrinsics.checkNotNullParameter($this$setter, "<this>");
        // An anonymous subclass whose commit, under the writer's own lock, calls doCommit with
        // false; getWriter returns a writer that keeps the base commit.
        return new IssueInfoWriter($this$setter) {
            @Override
            public synchronized void commit() {
                doCommit(false);
            }
        };
    }

    @NotNull
    public final IssueInfoWriter getWriter(@NotNull IssueInfo $this$writer) {
        Intrinsics.checkNotNullParameter($this$writer, "<this>");
        return new IssueInfoWriter($this$writer);
    }

    @Nullable
    public final List<IssueInfo> readJsonList(@Nullable String json) throws IOException {
        // The constructed collection type makes Jackson build IssueInfo elements rather than maps.
        // Parse errors propagate as IOException, and a top-level JSON null fails the not-null
        // check that follows.
        Object result = JsonMapperProvider.mapper().readValue(json, TypeFactory.defaultInstance().constructCollectionType(List.class, IssueInfo.class));
        Intrinsics.checkNotNullExpressionValue(result, "getObjectMapper().readVa\u2026a\n            )\n        )");
        List<IssueInfo> list = (List<IssueInfo>) result;
        // Drop null entries from the parsed list.
        Iterator<IssueInfo> iterator = list.iterator();
        // Null array entries, as in [null, {...}], are removed in place, so the returned list
        // holds only real IssueInfo objects.
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
        return list;
    }
}
