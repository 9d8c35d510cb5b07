package se.synenia.media.reader;

import se.synenia.media.reader.app.BuildConfig;

/**
 * Settings of this application variant. The client credentials are set by the app module before
 * the library starts; the rest follow the variant's BuildConfig.
 */
public final class ApplicationVariantConfiguration {
    public static String clientId;
    public static String clientSecret;

    public static final String defaultTtsVoice = BuildConfig.DEFAULT_TTS_VOICE;
    public static final boolean isTtsEnabledByDefault = true;
    /** When set, stored issues that the server no longer lists are removed. */
    public static final boolean shouldClearIssues = false;

    public static final String authRedirectScheme = BuildConfig.AUTH_REDIRECT_SCHEME;
    public static final String authRedirectHost = BuildConfig.AUTH_REDIRECT_HOST;
    public static final String authRedirectBasePath = BuildConfig.AUTH_REDIRECT_BASE_PATH;
    public static final String authRedirectLoginPathSuffix = BuildConfig.AUTH_REDIRECT_LOGIN_SUFFIX_PATH;
    public static final String authRedirectLogoutPathSuffix = BuildConfig.AUTH_REDIRECT_LOGOUT_SUFFIX_PATH;
    public static final String authRedirectLogoutErrorPathSuffix = BuildConfig.AUTH_REDIRECT_LOGOUT_ERROR_SUFFIX_PATH;

    private ApplicationVariantConfiguration() {
    }
}
