/*
 * Static, mutable settings shared by the whole process; the private constructor means no instance
 * ever exists.
 */
package se.synenia.media.reader;

import se.synenia.media.reader.app.BuildConfig;

/**
 * Settings of the app variant: the API client's credentials, which the app module sets before
 * the library starts, and the values its BuildConfig gives.
 */
public final class ApplicationVariantConfiguration {
    /**
     * Null until the app module assigns them.
     */
    public static String clientId;
    public static String clientSecret;
    /**
     * Taken from BuildConfig once, when the class is first used; a later assignment replaces the
     * value for the rest of the process.
     */
    public static String defaultTtsVoice = BuildConfig.DEFAULT_TTS_VOICE;
    /**
     * False until set, and shouldClearIssues below is the same.
     */
    public static boolean isTtsEnabledByDefault;
    public static boolean shouldClearIssues;
    public static String authRedirectScheme = BuildConfig.AUTH_REDIRECT_SCHEME;
    public static String authRedirectHost = BuildConfig.AUTH_REDIRECT_HOST;
    public static String authRedirectBasePath = BuildConfig.AUTH_REDIRECT_BASE_PATH;
    public static String authRedirectLoginPathSuffix = BuildConfig.AUTH_REDIRECT_LOGIN_SUFFIX_PATH;
    public static String authRedirectLogoutPathSuffix = BuildConfig.AUTH_REDIRECT_LOGOUT_SUFFIX_PATH;
    public static String authRedirectLogoutErrorPathSuffix = BuildConfig.AUTH_REDIRECT_LOGOUT_ERROR_SUFFIX_PATH;

    private ApplicationVariantConfiguration() {
    }
}
