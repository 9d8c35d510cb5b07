/*
 * Jackson reads the start page settings into private fields that are read through getters. Every
 * field starts null, so a definition without a given key reports null for it.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.prenlyapi.api.model.startpage.StartPageTopBar;

/**
 * The start page definition: colours, background, top bar and the layout of its parts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageDefinition {
    @JsonProperty("background_color")
    private String backgroundColor = null;
    @JsonProperty("primary_color")
    private String primaryColor = null;
    @JsonProperty("secondary_color")
    private String secondaryColor = null;
    @JsonProperty("background_image")
    private String backgroundImage = null;
    /**
     * Null when the definition has no top_bar object.
     */
    @JsonProperty("top_bar")
    private StartPageTopBar topBar = null;
    /**
     * Public, unlike the other fields, so it can also be read or set directly; getLayout returns
     * the same value.
     */
    @JsonProperty("layout")
    public StartPageLayout layout = null;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public StartPageTopBar getTopBar() {
        return topBar;
    }

    public StartPageLayout getLayout() {
        return layout;
    }
}
