/*
 * One part of an issue, with its numeric id, name and thumbnail media; the id falls back to zero
 * and the others to null when their keys are missing.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssuePartTO {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("thumbnail")
    private MediaTO thumbnail;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MediaTO getThumbnail() {
        return thumbnail;
    }
}
