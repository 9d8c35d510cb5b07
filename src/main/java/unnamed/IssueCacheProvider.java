/*
 * Two operations on an issue cache: get finds an entry by identifier and returns null when there
 * is none, and update stores the given issue info.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;

/**
 * The issue info cache as the repository sees it.
 */
public interface IssueCacheProvider {
    @Nullable
    IssueInfo get(@NotNull IssueIdentifier issueIdentifier);

    void update(@NotNull IssueInfo issueInfo);
}
