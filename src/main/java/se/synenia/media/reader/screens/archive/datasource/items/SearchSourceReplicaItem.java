/*
 * Holds one replica search hit, tying together the issue, replica, title, media, excerpt,
 * headline, section and the page boxes where the hit was found. Items are built once from a search
 * entry and expose read-only accessors, with hit boxes handed out as a copy. Title, issue and
 * media accessors delegate to the wrapped objects, and equality is value based over all fields
 * except the hit boxes.
 */
package se.synenia.media.reader.screens.archive.datasource.items;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.archive.ReplicaPageBox;
import se.synenia.domain.model.archive.SearchIssue;
import se.synenia.domain.model.archive.SearchReplica;
import se.synenia.domain.model.archive.SearchSection;
import se.synenia.domain.model.archive.SearchTitle;

public class SearchSourceReplicaItem implements SearchSourceItem {
    private final SearchIssue issue;
    private final SearchReplica replica;
    private final SearchTitle title;
    private final Media media;
    private final String excerpt;
    private final String headline;
    private final SearchSection section;
    /**
     * Regions on the replica page that matched the search; must be non-null because getHitBoxes
     * copies it.
     */
    private final List<ReplicaPageBox> hitBoxes;

    public SearchSourceReplicaItem(SearchIssue issue,
                                   SearchReplica replica,
                                   SearchTitle title,
                                   Media media,
                                   String excerpt,
                                   String headline,
                                   SearchSection section,
                                   List<ReplicaPageBox> hitBoxes) {
        this.issue = issue;
        this.title = title;
        this.media = media;
        this.excerpt = excerpt;
        this.headline = headline;
        this.section = section;
        this.replica = replica;
        this.hitBoxes = hitBoxes;
    }

    public int getTitleId() {
        // Requires a non-null title; the same holds for getTitleName and for getIssueIdentifier,
        // which calls this.
        return title.getId();
    }

    public String getTitleName() {
        return title.getName();
    }

    public String getIssueId() {
        return issue.getId();
    }

    /**
     * Builds a new identifier on each call from the title id and issue id, so both title and issue
     * must be present.
     */
    public IssueIdentifier getIssueIdentifier() {
        return new IssueIdentifier(getTitleId(), getIssueId());
    }

    public LocalDate getPublicationDate() {
        return issue.getPublicationDate();
    }

    public String getHeadline() {
        return headline;
    }

    public SearchSection getSection() {
        return section;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public boolean hasMedia() {
        // True only when media exists and reports it can be downloaded; a null media simply yields
        // false.
        return media != null && media.canBeDownloaded();
    }

    public String getMediaId() {
        // Returns null instead of throwing when the hit has no media, so callers must check the
        // result.
        if (media == null) return null;
        return media.getId();
    }

    public Media getMedia() {
        return media;
    }

    public SearchReplica getReplica() {
        return replica;
    }

    public List<ReplicaPageBox> getHitBoxes() {
        // Returns a fresh copy each call, so callers can modify the list without changing this
        // item's stored boxes.
        return new ArrayList<>(hitBoxes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchSourceReplicaItem that = (SearchSourceReplicaItem) o;
        // Hit boxes are left out of equality, so two hits that differ only in their page boxes
        // compare equal; hashCode uses the same seven fields, keeping the two consistent.
        return Objects.equals(media, that.media)
                && Objects.equals(headline, that.headline)
                && Objects.equals(title, that.title)
                && Objects.equals(replica, that.replica)
                && Objects.equals(issue, that.issue)
                && Objects.equals(excerpt, that.excerpt)
                && Objects.equals(section, that.section);
    }

    @Override
    public int hashCode() {
        return Objects.hash(media, headline, title, replica, issue, excerpt, section);
    }
}
