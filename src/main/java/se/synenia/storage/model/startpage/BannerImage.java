/*
 * One image source of a banner for a size class; BannerParams holds a list of these, and a missing
 * source stays null.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerImage {
    /**
     * Null for the image used when no other size class matches.
     */
    @JsonProperty("size_class")
    public String sizeClass = null;
    @JsonProperty("source")
    public String source = null;
}
