/*
 * Context token settings read from JSON. Unknown keys are ignored, and missing ones leave enabled
 * false and apiUrl null.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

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

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ContextToken)) {
            return false;
        }
        ContextToken other = (ContextToken) obj;
        return enabled == other.enabled && Objects.equals(apiUrl, other.apiUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, apiUrl);
    }
}
