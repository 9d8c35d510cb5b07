/*
 * App config flag for the title page, false unless the "enabled" key says true.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TitlePage {
    @JsonProperty("enabled")
    public boolean enabled = false;
}
