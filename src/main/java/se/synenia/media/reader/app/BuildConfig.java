package se.synenia.media.reader.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.reader.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "example_edition";
  public static final int VERSION_CODE = 2002121398;
  public static final String VERSION_NAME = "11.2.0";
  public static final String AUTH_REDIRECT_BASE_PATH = "/oauth2-authorization-code";
  public static final String AUTH_REDIRECT_LOGIN_SUFFIX_PATH = "login-with-code";
  public static final String AUTH_REDIRECT_LOGOUT_ERROR_SUFFIX_PATH = "logout-error";
  public static final String AUTH_REDIRECT_LOGOUT_SUFFIX_PATH = "logout";
  public static final String AUTH_REDIRECT_SCHEME = "com.example.reader.app";
  public static final String AUTH_REDIRECT_HOST = "auth";
  public static final String DEFAULT_TTS_VOICE = "default";
  public static final boolean SHOW_VOICE_SELECT_PAGE = false;
  public static final String schibstedAccountSDKRedirectURI = "";
}
