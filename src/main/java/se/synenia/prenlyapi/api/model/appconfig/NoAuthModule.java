/*
 * Fallback Auth subtype that Jackson builds when the module property is missing or unmapped; it
 * carries only the two shared flags.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class NoAuthModule extends Auth {
    public NoAuthModule(
        @JsonProperty("enabled") boolean enabled,
        @JsonProperty("show_login") boolean showLogin
    ) {
        super(enabled, showLogin, null);
    }
}
