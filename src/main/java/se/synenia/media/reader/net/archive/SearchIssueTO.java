/*
 * Carries the issue part of a search hit: its id, publication date and default view, set by
 * Jackson or by the three-argument constructor and only read afterwards.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchIssueTO {
    @JsonProperty("id")
    private String id;
    @JsonProperty("publication_date")
    private LocalDate publicationDate;
    @JsonProperty("default_view")
    private String defaultView;

    public SearchIssueTO() {} // Needed by Jackson

    public SearchIssueTO(String id, LocalDate publicationDate, String defaultView) {
        this.id = id;
        this.publicationDate = publicationDate;
        this.defaultView = defaultView;
    }

    public String getDefaultView() { return defaultView; }

    public String getId() { return id; }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }
}
