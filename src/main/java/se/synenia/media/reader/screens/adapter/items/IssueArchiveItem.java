/*
 * Immutable adapter item for one issue in an archive grid. It wraps an IssueInfo together with an
 * optional Title, a loading flag and the download progress. The thumbnail, the issue name and a
 * combined label are read once in the constructor, while the ids and the date are read from the
 * IssueInfo on each call. equals and hashCode use the same five values, which lets
 * SearchArchiveDiffUtil see a progress or loading change as an update to the same row.
 */
package se.synenia.media.reader.screens.adapter.items;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;

public final class IssueArchiveItem implements PublicationPreviewAdapterItem {
    @NotNull
    private final IssueInfo issue;

    @Nullable
    private final Title title;
    private final String issueName;
    private final boolean isLoading;
    @Nullable
    private final Media thumbnailMedia;

    @NotNull
    private final String contentDescriptionName;

    @Nullable
    private final PrenlyIssueManager.DownloadProgress downloadProgress;

    public IssueArchiveItem(@Nullable Title title, @NotNull IssueInfo issue, boolean isLoading,
                            @Nullable PrenlyIssueManager.DownloadProgress downloadProgress) {
        this.title = title;
        this.issue = issue;
        this.isLoading = isLoading;
        this.downloadProgress = downloadProgress;

        thumbnailMedia = issue.getThumbnail();
        issueName = issue.getName();
        // Built after title and issue are assigned, since getTitleName reads this.title. A title
        // "Daily" with issue "No 12" gives "Daily No 12"; with no title the label starts with a
        // space.
        contentDescriptionName = getTitleName() + " " + issueName;
    }


    /**
     * A numeric issue id maps to its value, so "1234" gives 1234. An id that fails to parse, such
     * as "a1", falls back to the string's int hashCode widened to long, so different ids can end
     * up with the same value.
     */
    @Override
    public long getId() {
        long id;

        try {
            id = Long.parseLong(getIssueId());
        } catch (Exception e) {
            id = getIssueId().hashCode();
        }

        return id;
    }

    public final int getTitleId() {
        return issue.getTitleId();
    }

    @NotNull
    public final String getIssueId() {
        return issue.getId();
    }

    @NotNull
    public final IssueIdentifier getIssueIdentifier() {
        // A new identifier is built from the title id and issue id on each call.
        return new IssueIdentifier(getTitleId(), getIssueId());
    }

    public final String getIssueName() {
        return issueName;
    }

    @NotNull
    public final LocalDate getIssuePublicationDate() {
        return issue.getPublicationDate();
    }

    @Nullable
    public final Media getThumbnailMedia() {
        return thumbnailMedia;
    }

    @NotNull
    public final String getTitleName() {
        Title title = this.title;
        // A missing title gives an empty string instead of null.
        return title == null ? "" : title.getName();
    }

    public final boolean isLoading() {
        return isLoading;
    }

    @Nullable
    public final PrenlyIssueManager.DownloadProgress getDownloadProgress() {
        return downloadProgress;
    }

    @NotNull
    public final String getBody() {
        // Issue items have no body text, so this is always empty.
        return "";
    }

    @NotNull
    public final String getMediaId() {
        // With no thumbnail this gives "", so equals and hashCode never see a null media id.
        Media media = thumbnailMedia;
        String id;
        if (media != null) {
            id = media.getId();
        } else {
            id = "";
        }
        return id;
    }

    public final boolean hasMedia() {
        // Needs both a thumbnail and the thumbnail reporting that it can be downloaded.
        return thumbnailMedia != null && thumbnailMedia.canBeDownloaded();
    }

    @NotNull
    public final String getContentDescriptionName() {
        return contentDescriptionName;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Objects.equals(IssueArchiveItem.class, o.getClass())) {
            IssueArchiveItem that = (IssueArchiveItem) o;
            // Requires the exact same class. The thumbnail is compared by media id, not by Media
            // object. issueName and contentDescriptionName are left out because they are derived
            // from issue and title.
            return isLoading == that.isLoading && Objects.equals(issue, that.issue) && Objects.equals(title, that.title) && Objects.equals(getMediaId(), that.getMediaId()) && Objects.equals(downloadProgress, that.downloadProgress);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(issue, title, getMediaId(), isLoading, downloadProgress);
    }

}
