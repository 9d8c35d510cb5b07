package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Allow users to login with user name and password.
 *
 * @property enabled Is authentication enabled
 */
public final class UserPass extends Auth {

    /**
     * Always reports module "in-app-user-pass", the name this class is registered under in Auth.
     */
    @JsonCreator
    public UserPass(
            @JsonProperty("enabled") final boolean enabled,
            @JsonProperty("show_login") final boolean showLogin
    ) {
        super(
                AuthModule.USER_PASS.getId(),
                enabled,
                showLogin,
                null
        );
    }

}
