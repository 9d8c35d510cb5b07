/*
 * Describes one template by id, name, checksum and last_modified time, each mapped from the key of
 * the same name.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateInfoTO {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("checksum")
    private String checksum;
    /**
     * Parsed as a Joda DateTime, so the mapper needs Joda support registered to read it.
     */
    @JsonProperty("last_modified")
    private DateTime lastModified;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChecksum() {
        return checksum;
    }

    public DateTime getLastModified() {
        return lastModified;
    }
}
