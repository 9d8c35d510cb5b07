/*
 * Stages edits to an IssueInfo on a private copy, so the source changes only when the edits are
 * committed together. The constructor fills the copy from the source, and each setter writes one
 * field of the copy and returns the writer so calls can be chained up to commit. Committing hands
 * the copy to IssueInfoCache, writes it back into the source and then drops it. After that, a
 * setter that uses the copy throws NullPointerException from requireNonNull. All methods lock the
 * writer itself, so a setter never interleaves with a commit on another thread.
 */
package se.synenia.media.reader.database;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.Media;

import unnamed.AppLogger;

public class IssueInfoWriter {

    /**
     * The object the caller already holds. It is written only in doCommit and may be null, in
     * which case the edits go no further than the cache.
     */
    @Nullable
    private final IssueInfo source;
    /**
     * Non-null from construction until the first commit and null afterwards, which makes any later
     * commit do nothing.
     */
    @Nullable
    private IssueInfo copy;

    public IssueInfoWriter(@Nullable final IssueInfo source) {
        this.source = source;
        this.copy = new IssueInfo();
        this.copy.set(source);
    }

    public synchronized void commit() {
        doCommit(true);
    }

    /**
     * With true, the copy goes to IssueInfoCache before the source is updated. With false, only
     * the source is updated and the cache keeps its old entry. The copy is dropped in both cases.
     */
    public final synchronized void doCommit(final boolean async) {
        if (copy != null) {
            if (async) {
                IssueInfoCache.update(copy);
            }
            if (source != null) {
                source.set(copy);
            }
            copy = null;
        }
    }

    @NotNull
    public final synchronized IssueInfoWriter setArticleCount(final int articleCount) {
        Objects.requireNonNull(copy).mArticleCount = articleCount;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setAvailableOffline(final boolean availableOffline) {
        Objects.requireNonNull(copy).mAvailableOffline = availableOffline;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setDownloadedDate(@Nullable final DateTime downloadedDate) {
        Objects.requireNonNull(copy).mDownloadedDate = downloadedDate;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setFailedRequest(final boolean failedRequest) {
        Objects.requireNonNull(copy).mFailedRequest = failedRequest;
        return this;
    }

    /**
     * Writes the id both as uid and inside the identifier, so lookups by either see the same
     * value.
     */
    @NotNull
    public final synchronized IssueInfoWriter setId(@Nullable final String id) {
        Objects.requireNonNull(copy).uid = id;
        Objects.requireNonNull(copy).getIdentifier().setIssueId(id);
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setLastModified(@Nullable final DateTime lastModified) {
        Objects.requireNonNull(copy).mLastModified = lastModified;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setLastReadDate(@Nullable final DateTime lastReadDate) {
        Objects.requireNonNull(copy).mLastReadDate = lastReadDate;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setMediaDownloaded(final boolean mediaDownloaded) {
        Objects.requireNonNull(copy).mIsMediaDownloaded = mediaDownloaded;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setName(@Nullable final String name) {
        Objects.requireNonNull(copy).mName = name;
        return this;
    }

    /**
     * Stores the caller's list as given, through an unchecked cast from the wildcard type, so
     * later changes to that list show through the issue.
     */
    @NotNull
    public final synchronized IssueInfoWriter setParts(@Nullable final List<? extends IssuePart> parts) {
        Objects.requireNonNull(copy).mParts = (List<IssuePart>) parts;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setPublicationDate(@Nullable final LocalDate publicationDate) {
        Objects.requireNonNull(copy).mPublicationDate = publicationDate;
        return this;
    }

    /**
     * Leaves the copy untouched and only logs, so unlike the other setters it does not throw after
     * commit.
     */
    @NotNull
    public final synchronized IssueInfoWriter setPurchased(final boolean purchased) {
        AppLogger.logger.warn("IssueInfo.setPurchased() is not implemented!");
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setRead(final boolean read) {
        Objects.requireNonNull(copy).mIsRead = read;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setSlug(@Nullable final String slug) {
        Objects.requireNonNull(copy).slug = slug;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setState(final int state) {
        Objects.requireNonNull(copy).mState = state;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setTextDownloaded(final boolean textDownloaded) {
        Objects.requireNonNull(copy).mIsTextDownloaded = textDownloaded;
        return this;
    }

    @NotNull
    public final synchronized IssueInfoWriter setThumbnail(@Nullable final Media thumbnail) {
        Objects.requireNonNull(copy).mThumbnail = thumbnail;
        return this;
    }

    /**
     * Like setId, sets both the plain field and the identifier so the two stay equal.
     */
    @NotNull
    public final synchronized IssueInfoWriter setTitleId(final int titleId) {
        Objects.requireNonNull(copy).mTitleId = titleId;
        Objects.requireNonNull(copy).getIdentifier().setTitleId(titleId);
        return this;
    }
}
