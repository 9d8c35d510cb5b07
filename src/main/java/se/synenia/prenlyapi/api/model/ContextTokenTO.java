/*
 * The answer that carries a context token: the token string and its lifetime in seconds.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContextTokenTO {
    @JsonProperty("token")
    private String token;
    /**
     * Zero when the key is absent, since a primitive long keeps its default.
     */
    @JsonProperty("expires_in_seconds")
    private long expiresInSeconds;

    public String getToken() {
        return token;
    }

    public long getExpiresInSeconds() {
        return expiresInSeconds;
    }
}
