/*
 * Data object of a link target; the url string is kept as given, with no parsing.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerTargetLinkData {
    @JsonProperty("url")
    public String url = null;
}
