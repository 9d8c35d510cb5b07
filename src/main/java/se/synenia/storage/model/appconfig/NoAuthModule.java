package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Indicate that this app does not use any authentication module.
 *
 * @property enabled Is authentication enabled
 */
public final class NoAuthModule extends Auth {

    @JsonCreator
    public NoAuthModule(
            @JsonProperty("enabled") final boolean enabled,
            @JsonProperty("show_login") final boolean showLogin
    ) {
        // Null module means no JsonSubTypes entry selects this class; it is built directly.
        super(null, enabled, showLogin, null);
    }

}
