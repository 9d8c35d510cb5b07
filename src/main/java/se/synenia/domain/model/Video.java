/*
 * Carries video details read from JSON, ignoring unknown keys. The no-argument constructor leaves
 * every field null for Jackson to fill, so any key absent from the JSON stays null.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Video {

    /**
     * Each field takes the value of the snake_case JSON key in its annotation, for example
     * video_url for videoUrl.
     */
    @JsonProperty("hash")
    private String hash;

    @JsonProperty("video_url")
    private String videoUrl;

    @JsonProperty("embed_code")
    private String embedCode;

    @JsonProperty("image_url")
    private String imageUrl;

    @JsonProperty("page_url")
    private String pageUrl;

    @JsonProperty("provider")
    private String provider;

    public Video() {
        this.hash = null;
        this.videoUrl = null;
        this.embedCode = null;
        this.imageUrl = null;
        this.pageUrl = null;
        this.provider = null;
    }

    public Video(String hash, String videoUrl, String embedCode, String imageUrl, String pageUrl, String provider) {
        this.hash = hash;
        this.videoUrl = videoUrl;
        this.embedCode = embedCode;
        this.imageUrl = imageUrl;
        this.pageUrl = pageUrl;
        this.provider = provider;
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public String getHash() {
        return hash;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
