/*
 * Binds a banner part's JSON params: a list of images and a target. Both are null when their keys
 * are absent, and unknown keys are ignored.
 */
package se.synenia.domain.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import se.synenia.domain.model.startpage.BannerImage;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerParams {
    @JsonProperty("images")
    public List<BannerImage> images = null;
    @JsonProperty("target")
    public BannerTarget target = null;

}
