/*
 * Holds one archive search hit: its description, excerpt, headline and type text, plus the issue,
 * section, replica page, article and title it points to, optional media and the page boxes where
 * the hit appears. An entry is either made empty by the no-argument constructor or filled once
 * through the full constructor; there are no setters. getIssueIdentifier joins the title id and
 * issue id into one key. Equality covers the text fields and the issue, title, article and
 * section, while replica, media and hit boxes are ignored.
 */
package se.synenia.domain.model.archive;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;

public class ArchiveSearchEntry {

    private String description;
    private String excerpt;
    private String headline;
    private String type;
    private SearchIssue issue;
    private SearchSection section;
    private SearchReplica replica;
    private SearchArticle article;
    private SearchTitle title;
    private Media media;
    private List<ReplicaPageBox> hitBoxes;

    public ArchiveSearchEntry() {
    }

    public ArchiveSearchEntry(
        String description,
        String excerpt,
        String headline,
        String type,
        SearchIssue issue,
        SearchSection section,
        SearchReplica replica,
        SearchArticle article,
        SearchTitle title,
        List<ReplicaPageBox> hitBoxes,
        Media media
    ) {
        this.description = description;
        this.excerpt = excerpt;
        this.headline = headline;
        this.type = type;
        this.issue = issue;
        this.section = section;
        this.replica = replica;
        this.article = article;
        this.title = title;
        this.media = media;
        // A null list becomes an empty ArrayList, so entries built by this constructor never hold
        // null here; a non-null list is stored as given, not copied, so later changes to the
        // caller's list show through.
        if (hitBoxes != null) {
            this.hitBoxes = hitBoxes;
        } else {
            this.hitBoxes = new ArrayList<>();
        }
    }

    public SearchArticle getArticle() {
        return article;
    }

    public String getDescription() {
        return description;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Returns the stored list itself, not a copy; on an entry made by the no-argument constructor
     * it is null unless the field is set some other way.
     */
    public List<ReplicaPageBox> getHitBoxes() {
        return hitBoxes;
    }

    public SearchIssue getIssue() {
        return issue;
    }

    public IssueIdentifier getIssueIdentifier() {
        // Both title and issue must be non-null, or dereferencing them throws
        // NullPointerException.
        return new IssueIdentifier(this.title.getId(), this.issue.getId());
    }

    public Media getMedia() {
        return media;
    }

    public SearchReplica getReplica() {
        return replica;
    }

    public SearchSection getSection() {
        return section;
    }

    public SearchTitle getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArchiveSearchEntry that = (ArchiveSearchEntry) o;

        // Replica, media and hit boxes take no part, so two hits on the same article with
        // different page boxes compare equal.
        return Objects.equals(this.description, that.description) &&
                Objects.equals(this.excerpt, that.excerpt) &&
                Objects.equals(this.headline, that.headline) &&
                Objects.equals(this.type, that.type) &&
                Objects.equals(this.issue, that.issue) &&
                Objects.equals(this.title, that.title) &&
                Objects.equals(this.article, that.article) &&
                Objects.equals(this.section, that.section);
    }

    @Override
    public int hashCode() {
        // title is left out of the hash though equals compares it; equal objects still get equal
        // hashes, because the hash uses only fields that equals also compares.
        return Objects.hash(description, excerpt, headline, type, issue, section, article);
    }

    @Override
    public String toString() {
        // Replica, media and hit boxes are not printed.
        return "ArchiveSearchResult{" +
                "description='" + description + '\'' +
                ", excerpt='" + excerpt + '\'' +
                ", headline='" + headline + '\'' +
                ", type='" + type + '\'' +
                ", issue=" + issue +
                ", section=" + section +
                ", article=" + article +
                ", title=" + title +
                '}';
    }
}
