/*
 * Holds one hit from an archive search response, mapped by Jackson from snake-case keys into the
 * issue, section, replica, article, title and media parts it refers to. Jackson fills the fields
 * directly after calling the no-argument constructor, and the full constructor lets code build
 * entries by hand. getIssueIdentifier combines the title and issue ids into a domain key, while
 * equality and hashing compare a chosen subset of the parts.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.prenlyapi.api.model.SearchSectionTO;
import se.synenia.prenlyapi.api.model.SearchTitleTO;

/**
 * Keys in the JSON with no matching field are ignored, so extra data in a response does not break
 * parsing of this class.
 */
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
    private SearchMediaTO media;

    public ArchiveSearchEntryTO() {  // Needed by Jackson

    }

    /**
     * Stores each argument as given, with no null checks or copying.
     */
    public ArchiveSearchEntryTO(String description,
                          String excerpt,
                          String headline,
                          String type,
                          SearchIssueTO issue,
                          SearchSectionTO section,
                          SearchReplicaTO replica,
                          SearchArticleTO article,
                          SearchTitleTO title,
                          SearchMediaTO media) {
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

    public IssueIdentifier getIssueIdentifier() {
        // Needs both title and issue to be present; if either key was absent in the JSON, that
        // field is null and this call throws NullPointerException.
        return new IssueIdentifier(title.getId(), issue.getId());
    }

    public SearchMediaTO getMedia() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArchiveSearchEntryTO that = (ArchiveSearchEntryTO) o;
        // Compares description, excerpt, headline, type, issue, title, article and section;
        // replica and media are not compared, so entries that differ only there count as equal.
        return Objects.equals(description, that.description) &&
                Objects.equals(excerpt, that.excerpt) &&
                Objects.equals(headline, that.headline) &&
                Objects.equals(type, that.type) &&
                Objects.equals(issue, that.issue) &&
                Objects.equals(title, that.title) &&
                Objects.equals(article, that.article) &&
                Objects.equals(section, that.section);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares (title is left out), so equal entries
        // still get equal hash codes.
        return Objects.hash(description, excerpt, headline, type, issue, section, article);
    }

    @Override
    public String toString() {
        // The text leaves out replica and media.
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
