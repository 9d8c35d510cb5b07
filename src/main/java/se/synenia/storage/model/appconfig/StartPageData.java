/*
 * Jackson maps the snake_case keys onto public fields, and any missing key leaves its field null,
 * so readers have to null-check topBar and layout before use. Colours and the background image
 * stay raw strings, with no parsing here.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.storage.model.startpage.StartPageTopBar;

/**
 * The start page definition: colours, background, top bar and the layout of its parts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageData {
    @JsonProperty("background_color")
    public String backgroundColor = null;
    @JsonProperty("primary_color")
    public String primaryColor = null;
    @JsonProperty("secondary_color")
    public String secondaryColor = null;
    @JsonProperty("background_image")
    public String backgroundImage = null;
    @JsonProperty("top_bar")
    public StartPageTopBar topBar = null;
    @JsonProperty("layout")
    public StartPageLayout layout = null;
}
