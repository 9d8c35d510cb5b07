/*
 * Target of type "link"; data holds the URL and is null when the key is absent.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerTargetLink extends BannerTarget {
    @JsonProperty("data")
    public BannerTargetLinkData data = null;
}
