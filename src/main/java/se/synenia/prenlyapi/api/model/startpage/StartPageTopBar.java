/*
 * Holds the start page top bar settings, which Jackson reads from JSON while ignoring unknown
 * keys. Any key missing from the input leaves its field at the default of null or false, and the
 * getters just return the public fields.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageTopBar {

    @JsonProperty("background_color")
    public String backgroundColor = null;

    @JsonProperty("image")
    public String image = null;

    @JsonProperty("background_reveal_on_scroll")
    public boolean backgroundRevealOnScroll = false;

    @JsonProperty("text_color")
    public String textColor = null;

    @JsonProperty("hidden")
    public boolean hidden = false;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getImage() {
        return image;
    }

    public boolean isBackgroundRevealOnScroll() {
        return backgroundRevealOnScroll;
    }

    public boolean isHidden() {
        return hidden;
    }
}
