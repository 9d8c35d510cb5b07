/*
 * Immutable adapter item for one article hit in an archive search. It holds the issue identifier,
 * article id, title name, headline, excerpt, optional media, publication date, a ready-made footer
 * and a loading flag. ArchiveAdapterItemConverter fills all of these from a
 * SearchSourceArticleItem. Row identity comes from the issue plus the article id, while equality
 * covers every field. A change to the text, footer or loading state therefore updates an existing
 * row instead of replacing it.
 */
package se.synenia.media.reader.screens.adapter.items;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;

public final class SearchArticleItem implements PublicationPreviewAdapterItem {

    @NotNull
    private final String excerpt;
    private final int articleId;
    @NotNull
    private final String headline;
    @NotNull
    private final IssueIdentifier issueIdentifier;
    @NotNull
    private final String footer;
    @NotNull
    private final LocalDate issuePublicationDate;
    private final boolean isLoading;
    @Nullable
    private final Media media;
    @NotNull
    private final String titleName;

    public SearchArticleItem(@NotNull IssueIdentifier issueIdentifier, int articleId,
                             @NotNull String titleName, @NotNull String headline,
                             @NotNull String excerpt, @Nullable Media media,
                             @NotNull LocalDate issuePublicationDate,
                             @NotNull String footer, boolean isLoading) {
        this.issueIdentifier = issueIdentifier;
        this.articleId = articleId;
        this.titleName = titleName;
        this.headline = headline;
        this.excerpt = excerpt;
        this.media = media;
        this.issuePublicationDate = issuePublicationDate;
        this.footer = footer;
        this.isLoading = isLoading;
    }

    @Override
    public long getId() {
        // Objects.hash returns an int, which is widened to long. The same article in the same
        // issue always gets the same id, but since the id is a 32-bit hash, different articles can
        // collide.
        return Objects.hash(114, getIssueIdentifier(), articleId);
    }

    public final int getTitleId() {
        return issueIdentifier.getTitleId();
    }

    @NotNull
    public final String getTitleName() {
        return titleName;
    }

    @NotNull
    public final String getIssueId() {
        return issueIdentifier.getIssueId();
    }

    @NotNull
    public final IssueIdentifier getIssueIdentifier() {
        // Rebuilt from title id and issue id, so each call returns a new instance that is equal to
        // the stored field.
        return new IssueIdentifier(getTitleId(), getIssueId());
    }

    @NotNull
    public final LocalDate getIssuePublicationDate() {
        return issuePublicationDate;
    }

    @NotNull
    public final String getExcerpt() {
        return excerpt;
    }

    @NotNull
    public final String getFooter() {
        return footer;
    }

    public final boolean isLoading() {
        return isLoading;
    }

    public final int getArticleId() {
        return articleId;
    }

    @Nullable
    public final Media getMedia() {
        return media;
    }

    @NotNull
    public final String getHeadline() {
        return headline;
    }

    @NotNull
    public final String getMediaId() {
        Media media = this.media;
        return media.getId();
    }

    public final boolean hasMedia() {
        // Needs both a media object and the media reporting that it can be downloaded.
        return media != null && media.canBeDownloaded();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Objects.equals(SearchArticleItem.class, o.getClass())) {
            SearchArticleItem that = (SearchArticleItem) o;
            // Requires the exact same class and compares all nine fields, with media compared by
            // Media.equals. hashCode below uses the same nine fields, so equal items hash alike.
            return articleId == that.articleId && isLoading == that.isLoading && Objects.equals(issueIdentifier, that.issueIdentifier) && Objects.equals(titleName, that.titleName) && Objects.equals(media, that.media) && Objects.equals(issuePublicationDate, that.issuePublicationDate) && Objects.equals(headline, that.headline) && Objects.equals(excerpt, that.excerpt) && Objects.equals(footer, that.footer);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(issueIdentifier, titleName, media, articleId, issuePublicationDate, isLoading, excerpt, headline, footer);
    }
}
