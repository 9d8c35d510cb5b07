/*
 * Holds the start page's top bar settings as bound from JSON: colours, an image, a
 * reveal-on-scroll flag and a hidden flag, with unknown keys ignored.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageTopBar {

    /**
     * Keys absent from the JSON leave these defaults in place: null strings and false flags.
     */
    @JsonProperty("background_color")
    public String backgroundColor = null;

    @JsonProperty("image")
    public String image = null;

    @JsonProperty("background_reveal_on_scroll")
    public boolean backgroundRevealOnScroll = false;

    /**
     * textColor has no getter and is read through the public field.
     */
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
