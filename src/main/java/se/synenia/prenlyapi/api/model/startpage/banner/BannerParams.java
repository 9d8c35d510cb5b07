/*
 * Start page banner parameters mapped by Jackson: the list of banner images and the banner target.
 * Both stay null when the JSON leaves them out, and unknown keys are ignored.
 */
package se.synenia.prenlyapi.api.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import se.synenia.prenlyapi.api.model.startpage.BannerImage;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerParams {

    @JsonProperty("images")
    public List<BannerImage> images = null;

    @JsonProperty("target")
    public BannerTarget target = null;

}
