/*
 * App config switch for context tokens: whether they are used, and the api_url host of their
 * client; these default to off and null.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContextToken {
    @JsonProperty("enabled")
    public boolean enabled = false;
    /**
     * Host of the REST client that fetches and sends the context token.
     */
    @JsonProperty("api_url")
    public String apiUrl = null;

    public boolean isEnabled() {
        return enabled;
    }
}
