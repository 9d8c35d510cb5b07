/*
 * Auth subtype that Jackson builds when module is "in-app-user-pass". Its JsonCreator constructor
 * forwards the enabled and show_login flags to the base class and adds no state of its own.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class UserPass extends Auth {
    @JsonCreator
    public UserPass(
        @JsonProperty("enabled") boolean enabled,
        @JsonProperty("show_login") boolean showLogin
    ) {
        super(enabled, showLogin, null);
    }
}
