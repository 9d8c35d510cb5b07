/*
 * Data object of an app target; app_id fills appId, which stays null when absent.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerTargetAppData {
    @JsonProperty("app_id")
    public String appId = null;
}
