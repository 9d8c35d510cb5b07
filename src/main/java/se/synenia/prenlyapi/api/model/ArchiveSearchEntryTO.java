/*
 * Holds one hit from an archive search response, filled from JSON by Jackson through its annotated
 * private fields and read only through getters, since there are no setters. Nested objects
 * describe the issue, section, replica, article, title and media the hit belongs to, and hit_boxes
 * carries a list of HitBoxTO. Unknown JSON keys are skipped, so extra fields in a response do not
 * make parsing fail.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.net.archive.SearchIssueTO;
import se.synenia.media.reader.net.archive.SearchReplicaTO;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveSearchEntryTO {
    @JsonProperty("description")
    private String description;

    @JsonProperty("excerpt")
    private String excerpt;

    @JsonProperty("headline")
    private String headline;

    @JsonProperty("type")
    private String type;

    @JsonProperty("issue")
    private SearchIssueTO issue;

    @JsonProperty("section")
    private SearchSectionTO section;

    @JsonProperty("replica")
    private SearchReplicaTO replica;

    @JsonProperty("article")
    private SearchArticleTO article;

    @JsonProperty("title")
    private SearchTitleTO title;

    @JsonProperty("media")
    private MediaTO media;

    /**
     * Stays null when hit_boxes is missing from the JSON; getHitBoxes turns that into an empty
     * list, so read it through the getter.
     */
    @JsonProperty("hit_boxes")
    private List<HitBoxTO> hitBoxes;


    /**
     * Compares description, excerpt, headline, hitBoxes, type, issue, title, article and section
     * with null-tolerant Objects.equals; replica and media do not take part, so two entries that
     * differ only there are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ArchiveSearchEntryTO that = (ArchiveSearchEntryTO) o;
        return Objects.equals(description, that.description) &&
               Objects.equals(excerpt, that.excerpt) &&
               Objects.equals(headline, that.headline) &&
               Objects.equals(hitBoxes, that.hitBoxes) &&
               Objects.equals(type, that.type) &&
               Objects.equals(issue, that.issue) &&
               Objects.equals(title, that.title) &&
               Objects.equals(article, that.article) &&
               Objects.equals(section, that.section);
    }


    /**
     * Builds a fresh ArrayList on every call, empty when the field is null, so a caller's changes
     * never reach this object; the HitBoxTO elements themselves are shared.
     */
    public List<HitBoxTO> getHitBoxes() {
        return hitBoxes == null ? new ArrayList<>() : new ArrayList<>(hitBoxes);
    }


    @Override
    public String toString() {
        return "ArchiveSearchEntryTO{" +
               "description='" + description + '\'' +
               ", excerpt='" + excerpt + '\'' +
               ", headline='" + headline + '\'' +
               ", type='" + type + '\'' +
               ", issue=" + issue +
               ", section=" + section +
               ", replica=" + replica +
               ", article=" + article +
               ", title=" + title +
               ", media=" + media +
               ", hitBoxes=" + hitBoxes +
               '}';
    }


    public SearchArticleTO getArticle() {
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


    public SearchIssueTO getIssue() {
        return issue;
    }


    public MediaTO getMedia() {
        return media;
    }


    public SearchReplicaTO getReplica() {
        return replica;
    }


    public SearchSectionTO getSection() {
        return section;
    }


    public SearchTitleTO getTitle() {
        return title;
    }


    public String getType() {
        return type;
    }


    /**
     * Hashes a subset of the fields that equals compares, with title left out along with replica
     * and media, so equal entries still get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(description, excerpt, headline, type, issue, hitBoxes, section, article);
    }
}
