/*
 * Chooses and caches the authority that handles login and logout, based on the auth module in the
 * app configuration. getAuthority builds the cached value from the application's config on first
 * use. Either update method replaces it, so later calls see the new authority.
 */
package se.synenia.media.reader.net.authorization;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.AppConfigResult;
import se.synenia.domain.model.Auth;
import se.synenia.domain.model.Expressen;
import se.synenia.domain.model.NoAuthModule;
import se.synenia.domain.model.OAuth2AuthorizationCode;
import se.synenia.domain.model.Spid;
import se.synenia.domain.model.UserPass;
import se.synenia.media.reader.AuthModuleFactory;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

import kotlin.jvm.JvmStatic;
import kotlin.NoWhenBranchMatchedException;

/**
 * Provides the authority matching the current app configuration.
 */
public final class AuthorityFactory {
    @Nullable
    private static AuthorityBase authority;
    @NotNull
    public static final AuthorityFactory INSTANCE = new AuthorityFactory();

    private AuthorityFactory() {
    }

    @JvmStatic
    @Nullable
    public static final AuthorityBase getAuthority() {
        // The config is read only while nothing is cached; a later config change takes effect only
        // through an update call.
        if (authority == null) {
            updateAuthorityFromConfig(SyneniaReaderApplication.getAppConfig());
        }
        return authority;
    }

    @JvmStatic
    public static final void updateAuthorityFromConfig(@NotNull AppConfigResult appConfigResult) {
        AppConfig appConfig;
        // A Success result supplies its config, and an Error result becomes null, which the next
        // overload turns into NoAuthority. Any other subtype throws NoWhenBranchMatchedException.
        if (appConfigResult instanceof AppConfigResult.Success) {
            appConfig = ((AppConfigResult.Success) appConfigResult).getAppConfig();
        } else if (appConfigResult instanceof AppConfigResult.Error) {
            appConfig = null;
        } else {
            throw new NoWhenBranchMatchedException();
        }

        updateAuthorityFromConfig(appConfig);
    }

    @JvmStatic
    public static final void updateAuthorityFromConfig(@Nullable AppConfig config) {
        // A missing config and a missing auth section both fall back to NoAuthority, so the cached
        // value is non-null once this method returns.
        if (config == null || config.getAuth() == null) {
            authority = new NoAuthority();
            return;
        }

        AuthorityBase detectedAuthority;
        Auth auth = config.getAuth();
        if (auth instanceof UserPass) {
            detectedAuthority = new PrenlyAuthority();
        } else if (auth instanceof OAuth2AuthorizationCode) {
            detectedAuthority = new OAuthAuthority((OAuth2AuthorizationCode) auth);
        } else if (auth instanceof Expressen || auth instanceof Spid) {
            // For these types the module factory may return null, and the assignment below then
            // falls back to NoAuthority.
            detectedAuthority = AuthModuleFactory.INSTANCE.getCustomAuthority(auth);
        } else if (auth instanceof NoAuthModule || auth == null) {
            detectedAuthority = new NoAuthority();
        } else {
            throw new NoWhenBranchMatchedException();
        }

        authority = detectedAuthority != null ? detectedAuthority : new NoAuthority();
    }
}
