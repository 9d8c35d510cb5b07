/*
 * Represents one published issue of a title as parsed from JSON: its uid, publication date,
 * thumbnail, the parts it consists of, and summaries of related main and insert issues. Fields are
 * private and exposed only through getters. The getters for parts and main issues hand out copies,
 * while the insert-issues getter returns the stored field as it is.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueTO {

    @JsonProperty("uid")
    private String uid;

    /**
     * Stays -1 when title_id is absent from the JSON.
     */
    @JsonProperty("title_id")
    private int titleId = -1;

    @JsonProperty("name")
    private String name;

    @JsonProperty("slug")
    private String slug;

    @JsonProperty("publication_date")
    private LocalDate publicationDate;

    @JsonProperty(value = "thumbnail", required = false)
    private MediaTO thumbnail;

    @JsonProperty("parts")
    private List<IssuePartTO> parts = new ArrayList<>();

    @JsonProperty("main_issues")
    private List<IssueSummaryTO> mainIssues = new ArrayList<>();

    /**
     * Starts as null, unlike the other two lists, and getInsertIssues returns it unchanged, so
     * callers must handle null when the key is missing.
     */
    @JsonProperty("insert_issues")
    private List<IssueSummaryTO> insertIssues = null;

    @JsonProperty("last_modified")
    private DateTime lastModified;


    /**
     * Compares every field except lastModified, so two copies of the same issue that differ only
     * in modification time are equal; hashCode uses the same set.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final IssueTO issueTO = (IssueTO) o;
        return !(titleId != issueTO.titleId ||
                 !Objects.equals(name, issueTO.name) ||
                 !Objects.equals(uid, issueTO.uid) ||
                 !Objects.equals(slug, issueTO.slug) ||
                 !Objects.equals(publicationDate, issueTO.publicationDate) ||
                 !Objects.equals(thumbnail, issueTO.thumbnail) ||
                 !Objects.equals(parts, issueTO.parts) ||
                 !Objects.equals(mainIssues, issueTO.mainIssues) ||
                 !Objects.equals(insertIssues, issueTO.insertIssues));
    }


    /**
     * Returns a new list on each call, empty when the field is null, so callers cannot change the
     * stored list.
     */
    public List<IssueSummaryTO> getMainIssues() {
        return mainIssues == null ? new ArrayList<>() : new ArrayList<>(mainIssues);
    }


    public List<IssuePartTO> getParts() {
        return parts == null ? new ArrayList<>() : new ArrayList<>(parts);
    }


    /**
     * Exposes the value from the uid JSON key under the name id.
     */
    public String getId() {
        return uid;
    }


    public List<IssueSummaryTO> getInsertIssues() {
        return insertIssues;
    }


    public DateTime getLastModified() {
        return lastModified;
    }


    public String getName() {
        return name;
    }


    public LocalDate getPublicationDate() {
        return publicationDate;
    }


    public String getSlug() {
        return slug;
    }


    public MediaTO getThumbnail() {
        return thumbnail;
    }


    public int getTitleId() {
        return titleId;
    }


    @Override
    public int hashCode() {
        return Objects.hash(uid, titleId, name, slug, publicationDate, thumbnail, parts, mainIssues, insertIssues);
    }
}
