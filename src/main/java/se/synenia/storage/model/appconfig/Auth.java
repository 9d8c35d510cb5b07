package se.synenia.storage.model.appconfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


/**
 * Defines supported authentication modules.
 *
 * In the case that one of the supported authentication module ids must be added,
 * add a new subclass, annotate it with name=<authentication module id> e.g
 *
 * @JsonSubTypes.Type(name = "my-auth-module", value = MyAuth.class)
 *
 * To set the serialized name of a property, use @JsonProperty with a string that will
 * be used instead of the variable name e.g
 *
 * @JsonProperty("some-name") val someName: String
 *
 * @property enabled Is authentication enabled
 * @property module Authentication module type, if [enabled] is true
 */
@JsonSubTypes(value = {
    @JsonSubTypes.Type(name = "in-app-user-pass", value = UserPass.class),
    @JsonSubTypes.Type(name = "oauth2-authorization-code", value = OAuth2AuthorizationCode.class),
    @JsonSubTypes.Type(name = "expressen", value = Expressen.class),
    @JsonSubTypes.Type(name = "spid", value = Spid.class)
})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "module",
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        defaultImpl = NoAuthModule.class
)
public abstract class Auth {

    private final boolean enabled;

    @Nullable
    private final String module;

    private final boolean showLogin;

    // Each id must match the name in the JsonSubTypes list above, or subclasses built from these
    // ids would not round-trip.
    public enum AuthModule {
        USER_PASS("in-app-user-pass"),
        OAUTH2_AUTHORIZATION_CODE("oauth2-authorization-code"),
        EXPRESSEN("expressen"),
        SPID("spid");

        private final @NotNull String id;

        AuthModule(final @NotNull String id) {
            this.id = id;
        }

        @NotNull public final String getId() {
            return id;
        }
    }

    // Reached only through the public constructor, so every subclass passes the same three values.
    protected Auth(final @Nullable String module, final boolean enabled, final boolean showLogin) {
        this.module = module;
        this.enabled = enabled;
        this.showLogin = showLogin;
    }

    // Entry point for subclasses; the marker argument is not used.
    public Auth(final @Nullable String module, final boolean enabled, final boolean showLogin,
            final DefaultConstructorMarker marker) {
        this(module, enabled, showLogin);
    }

    @JsonProperty("enabled")
    public final boolean getEnabled() {
        return enabled;
    }

    // Null when no module is in use, as in NoAuthModule.
    @JsonProperty("module")
    @Nullable
    public final String getModule() {
        return module;
    }

    @JsonProperty("show_login")
    public final boolean getShowLogin() {
        return showLogin;
    }

}
