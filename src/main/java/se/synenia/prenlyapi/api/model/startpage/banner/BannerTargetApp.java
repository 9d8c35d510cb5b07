/*
 * Target of type "app"; its data holds the app id and is null when the JSON has no data object.
 */
package se.synenia.prenlyapi.api.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerTargetApp extends BannerTarget {
    @JsonProperty("data")
    public BannerTargetAppData data = null;
}
