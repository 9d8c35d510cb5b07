package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoTO {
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
}
