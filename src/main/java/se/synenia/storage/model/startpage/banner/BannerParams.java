/*
 * A banner's images and its tap target, where Jackson picks the BannerTarget subtype from the
 * target's type property. Both fields stay null when their keys are absent.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import se.synenia.storage.model.startpage.BannerImage;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerParams {
    @JsonProperty("images")
    public List<BannerImage> images = null;
    @JsonProperty("target")
    public BannerTarget target = null;
}
