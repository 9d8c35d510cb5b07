/*
 * Abstract base for authentication settings read by Jackson. The "module" property picks the
 * concrete subclass, such as UserPass, and each subclass shown passes the shared enabled and
 * show_login flags through the marker constructor into two final fields, which the getters expose.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;


/**
 * With EXISTING_PROPERTY, "module" is only read to choose the type. A missing value, or one not
 * listed below, makes Jackson build NoAuthModule instead of failing.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "module",
    defaultImpl = NoAuthModule.class
)
@JsonSubTypes({
    @JsonSubTypes.Type(value = UserPass.class, name = "in-app-user-pass"),
    @JsonSubTypes.Type(value = OAuth2AuthorizationCode.class, name = "oauth2-authorization-code"),
    @JsonSubTypes.Type(value = Expressen.class, name = "expressen"),
    @JsonSubTypes.Type(value = Spid.class, name = "spid")
})
public abstract class Auth {
    private final boolean enabled;
    private final boolean showLogin;

    protected Auth(
        @JsonProperty("enabled") boolean enabled,
        @JsonProperty("show_login") boolean showLogin
    ) {
        this.enabled = enabled;
        this.showLogin = showLogin;
    }

    // Entry point for subclasses; the marker argument is ignored.
    public Auth(boolean enabled, boolean showLogin, DefaultConstructorMarker marker) {
        this(enabled, showLogin);
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getShowLogin() {
        return showLogin;
    }
}
