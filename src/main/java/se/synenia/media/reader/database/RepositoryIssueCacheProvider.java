/*
 * Exposes the static IssueInfoCache through the IssueCacheProvider interface, forwarding get and
 * update unchanged. The private constructor leaves INSTANCE as the only object.
 */
package se.synenia.media.reader.database;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;

import unnamed.IssueCacheProvider;

public final class RepositoryIssueCacheProvider implements IssueCacheProvider {
    @NotNull
    public static final RepositoryIssueCacheProvider INSTANCE = new RepositoryIssueCacheProvider();

    private RepositoryIssueCacheProvider() { }

    @Nullable
    @Override
    public IssueInfo get(@NotNull final IssueIdentifier issueIdentifier) {
        return IssueInfoCache.get(issueIdentifier);
    }

    @Override
    public void update(@NotNull final IssueInfo infoInfo) {
        IssueInfoCache.update(infoInfo);
    }
}
