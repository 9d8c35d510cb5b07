/*
 * Short form of an issue: uid, owning title id, name, publication date and thumbnail.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueSummaryTO {
    /**
     * The JSON key is "uid", although the field and its getter are named id.
     */
    @JsonProperty("uid")
    private String id;
    @JsonProperty("title_id")
    private int titleId;
    @JsonProperty("name")
    private String name;
    /**
     * A date without a time of day; Jackson parses it into Joda's LocalDate only when Joda support
     * is registered on the mapper.
     */
    @JsonProperty("publication_date")
    private LocalDate publicationDate;
    @JsonProperty("thumbnail")
    private MediaTO thumbnail;

    public String getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getName() {
        return name;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public MediaTO getThumbnail() {
        return thumbnail;
    }
}
