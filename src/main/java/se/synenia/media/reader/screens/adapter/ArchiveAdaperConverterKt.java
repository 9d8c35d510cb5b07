/*
 * Works out whether a search result or issue is currently being opened, so list rows can show a
 * loading state. An article result becomes an OpeningIssue key from its issue and article id, a
 * replica result from its issue and page number, and an issue result from the issue alone. Any
 * other item type gives no key. The key is then checked against the set of items being opened.
 */
package se.synenia.media.reader.screens.adapter;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceArticleItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceIssueItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceReplicaItem;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;

public final class ArchiveAdaperConverterKt {

    /**
     * Each branch builds its key with the matching factory on OpeningIssue.Companion. All branches
     * then go through the overload below, so the null case is handled in one place.
     */
    public static final boolean isItemLoading(@NotNull SearchSourceItem item, @NotNull Set<OpeningIssue> currentlyOpening) {
        OpeningIssue issue;
        if (item instanceof SearchSourceArticleItem) {
            OpeningIssue.Companion companion = OpeningIssue.Companion;
            IssueIdentifier issueIdentifier = ((SearchSourceArticleItem) item).getIssueIdentifier();
            issue = companion.article(issueIdentifier, ((SearchSourceArticleItem) item).getArticleId());
        } else if (item instanceof SearchSourceReplicaItem) {
            OpeningIssue.Companion companion2 = OpeningIssue.Companion;
            IssueIdentifier issueIdentifier2 = ((SearchSourceReplicaItem) item).getIssueIdentifier();
            issue = companion2.page(issueIdentifier2, ((SearchSourceReplicaItem) item).getReplica().getPageNo());
        } else if (item instanceof SearchSourceIssueItem) {
            OpeningIssue.Companion companion3 = OpeningIssue.Companion;
            IssueIdentifier issueIdentifier3 = ((SearchSourceIssueItem) item).getIssueIdentifier();
            issue = companion3.issue(issueIdentifier3);
        } else {
            issue = null;
        }
        return isItemLoading(issue, currentlyOpening);
    }

    public static final boolean isItemLoading(@Nullable OpeningIssue issue, @NotNull Set<OpeningIssue> currentlyOpening) {
        // A null key, from an unrecognised item type, counts as not loading, and the set is not
        // consulted.
        return issue != null ? currentlyOpening.contains(issue) : false;
    }
}
