/*
 * Looks up an issue's title in TitleCache by its title id and stores the result on the issue
 * before returning it, even when the lookup yields null.
 */
package se.synenia.media.reader.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.database.TitleCache;

public final class IssueTitleFinder {
    @NotNull
    public static final IssueTitleFinder INSTANCE = new IssueTitleFinder();

    private IssueTitleFinder() {}

    @Nullable
    public final Title getAndSaveTitleForIssue(@NotNull Issue issue) {
        Title title = TitleCache.getTitles().get(issue.getTitleId());

        // Save title instance.
        issue.setTitle(title);
        return title;
    }
}
