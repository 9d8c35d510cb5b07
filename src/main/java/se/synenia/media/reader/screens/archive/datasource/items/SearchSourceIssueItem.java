package se.synenia.media.reader.screens.archive.datasource.items;

import java.util.Objects;

import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Title;

/**
 * Issue result item that pairs an issue with its title and keeps the issue's thumbnail as its
 * media.
 */
public class SearchSourceIssueItem implements SearchSourceItem {
    private final Title title;
    private final IssueInfo issue;
    private final Media media;

    public SearchSourceIssueItem(Title title, IssueInfo issue) {
        this.title = title;
        this.issue = issue;

        // The thumbnail is read once here, so later changes to the issue's thumbnail are not seen
        // by hasMedia, equals or hashCode.
        media = issue.getThumbnail();
    }

    public Title getTitle() {
        return this.title;
    }

    public int getTitleId() {
        return issue.getTitleId();
    }

    public String getTitleName() {
        // A null title comes from a title-cache miss in the loader; returning an empty string
        // keeps display code free of null checks.
        if (title == null) {
            return "";
        } else {
            return title.getName();
        }

    }

    public String getIssueId() {
        return issue.getId();
    }


    public IssueIdentifier getIssueIdentifier() {
        return new IssueIdentifier(getTitleId(), getIssueId());
    }

    public LocalDate getIssuePublicationDate() {
        return issue.getPublicationDate();
    }

    /**
     * True only when a thumbnail exists and reports it can be downloaded.
     */
    public boolean hasMedia() {
        return media != null && media.canBeDownloaded();
    }

    /**
     * Issue items have no text body, so the body is always empty.
     */
    public String getBody() {
        return "";
    }

    public IssueInfo getIssue() {
        return issue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchSourceIssueItem that = (SearchSourceIssueItem) o;
        // Equality covers the issue, title and thumbnail, matching the fields combined in
        // hashCode.
        return (Objects.equals(issue, that.issue))
                && Objects.equals(title, that.title)
                && Objects.equals(media, that.media);
    }

    @Override
    public int hashCode() {
        return Objects.hash(issue, title, media);
    }
}
