/*
 * Holds one media asset: its URL, a thumbnail URL and a checksum, parsed from JSON and used by the
 * search, title, issue and article models.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public final class MediaTO implements Serializable {

    /**
     * All three strings start empty, so an absent key reads as an empty string, and NON_EMPTY
     * inclusion leaves such empty values out when this object is written to JSON.
     */
    @NotNull
    @JsonProperty("checksum")
    private String checksum = "";

    @NotNull
    @JsonProperty("thumbnail_url")
    private String thumbnailUrl = "";

    @NotNull
    @JsonProperty("url")
    private String url = "";


    @NotNull
    public final String getChecksum() {
        return this.checksum;
    }


    @NotNull
    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }


    @NotNull
    public final String getUrl() {
        return this.url;
    }


    public final void setChecksum(@NotNull String checksum) {
        this.checksum = checksum;
    }


    public final void setThumbnailUrl(@NotNull String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }


    public final void setUrl(@NotNull String url) {
        this.url = url;
    }
}
