/*
 * Holds the issue part of an archive search hit: its string id, its publication date as a
 * Joda-Time LocalDate with no time zone, and a default view string, all read-only after
 * construction.
 */
package se.synenia.domain.model.archive;

import org.joda.time.LocalDate;

public class SearchIssue {

    private String id;
    private LocalDate publicationDate;
    private String defaultView;

    public SearchIssue() {
    }

    public SearchIssue(String id, LocalDate publicationDate, String defaultView) {
        this.id = id;
        this.publicationDate = publicationDate;
        this.defaultView = defaultView;
    }

    public String getDefaultView() {
        return defaultView;
    }

    public String getId() {
        return id;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

}
