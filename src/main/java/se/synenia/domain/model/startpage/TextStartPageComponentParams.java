/*
 * The header, body and colour strings of a text component, read from JSON. Each stays null when
 * its key is missing, and colours are kept as text rather than parsed here.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TextStartPageComponentParams {
    @JsonProperty("header")
    public String header = null;
    @JsonProperty("body")
    public String body = null;
    @JsonProperty("background_color")
    public String backgroundColor = null;
    @JsonProperty("header_text_color")
    public String textColorHeader = null;
    @JsonProperty("body_text_color")
    public String textColorBody = null;
    @JsonProperty("separator_color")
    public String separatorColor = null;
}
