/*
 * A Jackson-bound start page description. All six fields start as null and stay null when their
 * key is missing, and unknown keys are ignored. Every field has a getter and a setter, so the
 * object can also be built or changed in code.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.domain.model.startpage.StartPageTopBar;

/**
 * The start page definition: colours, background, top bar and the layout of its parts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageData {
    @JsonProperty("background_color")
    private String backgroundColor = null;
    @JsonProperty("primary_color")
    private String primaryColor = null;
    @JsonProperty("secondary_color")
    private String secondaryColor = null;
    /**
     * Kept exactly as the JSON gives it; nothing in this class resolves it against a host or a
     * folder.
     */
    @JsonProperty("background_image")
    private String backgroundImage = null;
    @JsonProperty("top_bar")
    private StartPageTopBar topBar = null;
    /**
     * Null when the JSON has no "layout" key, so callers of getLayout must handle null before
     * asking for its parts.
     */
    @JsonProperty("layout")
    private StartPageLayout layout = null;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public StartPageTopBar getTopBar() {
        return topBar;
    }

    public void setTopBar(StartPageTopBar topBar) {
        this.topBar = topBar;
    }

    public StartPageLayout getLayout() {
        return layout;
    }

    public void setLayout(StartPageLayout layout) {
        this.layout = layout;
    }
}
