/*
 * Runs an OAuth 2 authorization-code sign-in and sign-out in a Custom Tab browser. login and
 * logout fill Mustache URL templates from the auth config with URL-encoded client id, redirect
 * URIs and a fresh random state. Each then reads that state back out of the built URI into
 * stateValue and opens the URI in a Custom Tab. The browser's redirect later reaches
 * handleCodeFromRedirect, which on a background thread compares the returned state with
 * stateValue, trades the code for a token using the same login redirect URI, and runs the saved
 * onSuccess callback once. Failures show a snackbar and clear onSuccess.
 */
package se.synenia.media.reader.net.authorization;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.OAuth2AuthorizationCode;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.DeviceUtils;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.SnackBarHelper;

import unnamed.AppLogger;
import kotlin.ranges.CharRange;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

public final class OAuthAuthority extends AuthorityBase {
    /**
     * One generator shared by every instance; it picks each character of the state values.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    @NotNull
    private final OAuth2AuthorizationCode auth;

    /**
     * Set by login and run at most once after a successful token exchange, then cleared. Each
     * failure path also clears it, so a later redirect cannot fire it.
     */
    @Nullable
    private Runnable onSuccess;

    @NotNull
    private final String redirectUriBase;
    @NotNull
    private final String redirectUriLogin;

    /**
     * Holds the state of the most recent launch. Both login and logout overwrite it, so a code
     * redirect only passes if it carries the state of the last URI opened.
     */
    @Nullable
    private String stateValue;

    public OAuthAuthority(@NotNull OAuth2AuthorizationCode auth) {
        super();
        Intrinsics.checkNotNullParameter(auth, "auth");
        this.auth = auth;
        this.redirectUriBase = ApplicationVariantConfiguration.authRedirectScheme + "://" + ApplicationVariantConfiguration.authRedirectHost + ApplicationVariantConfiguration.authRedirectBasePath;
        // The same string is sent in the authorize request and again in the token exchange in
        // handleCodeFromRedirect; the two must match.
        this.redirectUriLogin = redirectUriBase + "/" + ApplicationVariantConfiguration.authRedirectLoginPathSuffix;
    }


    /**
     * Called from the background task in handleCodeFromRedirect; it shows nothing if the
     * application context is null.
     */
    private final void displayErrorMessage(int errorTextResourceId) {
        Context context = SyneniaReaderApplication.getInstance().getApplicationContext();
        if (context != null) {
            SnackBarHelper.showSnackBar(context.getString(errorTextResourceId));
        }
    }

    /**
     * Compiles the template again on every call; nothing is cached.
     */
    private final Template compileTemplate(String templateString) {
        return Mustache.compiler().compile(new StringReader(templateString));
    }

    private final Uri createUriWithTemplate(String urlTemplate, Map<String, String> queryParams) {
        // The endpoint string itself is the template: its {{NAME}} placeholders are filled from
        // the map, and the resulting text is parsed as the URI.
        return Uri.parse(compileTemplate(urlTemplate).execute(queryParams));
    }

    private final Uri createLoginUriFromTemplate(OAuth2AuthorizationCode.Oauth2 config) throws UnsupportedEncodingException {
        String authEndpoint = config.getAuthorizationEndpoint();
        // Each value is URL-encoded as UTF-8 before substitution, e.g. "read write" becomes
        // "read+write". A null scope becomes an empty string.
        Map<String, String> queryParams = MapsKt.mapOf(
                new Pair<>("OAUTH_CLIENT_ID", URLEncoder.encode(config.getClientId(), "utf-8")),
                new Pair<>("OAUTH_REDIRECT_URI", URLEncoder.encode(redirectUriLogin, "utf-8")),
                new Pair<>("OAUTH_SCOPE", URLEncoder.encode(config.getScope() != null ? config.getScope() : "", "utf-8")),
                new Pair<>("OAUTH_STATE", URLEncoder.encode(generateStateValue(), "utf-8"))
        );

        // login reads the state back from the "state" query parameter of this URI, so the template
        // must put OAUTH_STATE under that name. Otherwise first() throws and login falls into its
        // catch.
        return createUriWithTemplate(authEndpoint, queryParams);
    }

    private final Uri createLogoutUriFromTemplate(OAuth2AuthorizationCode.Config config) throws UnsupportedEncodingException {
        String externalLogoutUrl = config.getExternalLogoutUrl();

        // Logout has separate success and error return URIs; both sit under redirectUriBase.
        String onLogoutSuccessReturnUri = redirectUriBase + "/" + ApplicationVariantConfiguration.authRedirectLogoutPathSuffix;
        String onLogoutError = redirectUriBase + "/" + ApplicationVariantConfiguration.authRedirectLogoutErrorPathSuffix;
        Map<String, String> queryParams = MapsKt.mapOf(
                new Pair<>("OAUTH_CLIENT_ID", URLEncoder.encode(config.getOauth2().getClientId(), "utf-8")),
                new Pair<>("OAUTH_LOGOUT_RETURN_URI", URLEncoder.encode(onLogoutSuccessReturnUri, "utf-8")),
                new Pair<>("OAUTH_LOGOUT_ERROR_URI", URLEncoder.encode(onLogoutError, "utf-8")),
                new Pair<>("OAUTH_STATE", URLEncoder.encode(generateStateValue(), "utf-8"))
        );

        return createUriWithTemplate(externalLogoutUrl, queryParams);
    }

    /**
     * Builds a 32-character string from a 62-character alphabet (26 lowercase, 26 uppercase, 10
     * digits), each character chosen uniformly by SecureRandom. Since it holds only letters and
     * digits, URL encoding leaves it unchanged.
     */
    private final String generateStateValue() {
        CharRange lowercase = new CharRange('a', 'z');
        CharRange uppercase = new CharRange('A', 'Z');
        List letters;
        // Both branches produce the same list, a to z followed by A to Z.
        if ((Object) lowercase instanceof Collection) {
            letters = CollectionsKt.plus((Collection) (Object) lowercase, uppercase);
        } else {
            ArrayList combined = new ArrayList<>();
            CollectionsKt.addAll(combined, lowercase);
            CollectionsKt.addAll(combined, uppercase);
            letters = combined;
        }
        // Index map of the alphabet: 0 is 'a', 26 is 'A', 52 is '0', 61 is '9'.
        List alphabet = CollectionsKt.plus(letters, new CharRange('0', '9'));
        IntRange range = new IntRange(1, 32);
        ArrayList randomNumbers = new ArrayList();
        IntIterator iterator = range.iterator();

        // 32 random indexes into the alphabet
        while(iterator.hasNext()) {
            // The counter value is discarded; the range only sets the count of 32 picks.
            iterator.nextInt();
            int alphabetSize = alphabet.size();
            Integer randomIndex = STATE_RANDOM.nextInt(alphabetSize);
            randomNumbers.add(randomIndex);
        }

        ArrayList chars = new ArrayList();

        for(Object index : randomNumbers) {
            Character character = (Character)alphabet.get(((Number)index).intValue());
            chars.add(character);
        }

        // Empty separator, prefix and postfix, and a limit of -1, so all 32 characters are joined
        // with nothing between them.
        return CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
    }

    @Override
    public void login(@NotNull Runnable pOnSuccess) {
        Intrinsics.checkNotNullParameter(pOnSuccess, "pOnSuccess");
        this.onSuccess = pOnSuccess;

        SyneniaReaderApplication app = SyneniaReaderApplication.getInstance();
        String browserErrorMessage = null;

        try {
            Activity activity = SyneniaReaderApplication.getCurrentActivity();
            if (activity != null) {
                Uri loginUri = null;

                if (this.auth.getConfig() != null) {
                    OAuth2AuthorizationCode.Config config = this.auth.getConfig();
                    Intrinsics.checkNotNull(config);
                    loginUri = createLoginUriFromTemplate(config.getOauth2());
                    List<String> stateQueryValues = loginUri.getQueryParameters("state");
                    Intrinsics.checkNotNullExpressionValue(stateQueryValues, "stateQueryValues");
                    // Recorded so handleCodeFromRedirect can compare it with the state that comes
                    // back on the redirect.
                    this.stateValue = CollectionsKt.first(stateQueryValues);

                    browserErrorMessage = app.getString(R.string.login_failed_no_browser);
                    Intrinsics.checkNotNullExpressionValue(browserErrorMessage, "app.getString(R.string.login_failed_no_browser)");
                    String loginFailedGeneralErrorMessage = app.getString(R.string.login_failed_general);
                    Intrinsics.checkNotNullExpressionValue(loginFailedGeneralErrorMessage, "app.getString(R.string.login_failed_general)");

                    // Login counts as started once the tab opens; success only arrives later
                    // through handleCodeFromRedirect.
                    launchCustomTabIntent(loginUri, app, activity, browserErrorMessage, loginFailedGeneralErrorMessage);
                } else {
                    SnackBarHelper.showSnackBar(app.getString(R.string.login_failed_general));

                    AppLogger.logger.debug("Cannot run login with null auth.config");
                    this.onSuccess = null;
                }
            }
        } catch (Exception exception) {
            // Catches any failure while building the URI, including a missing state parameter or
            // an encoding error.
            SnackBarHelper.showSnackBar(app.getString(R.string.login_failed_general));

            AppLogger.logger.warn(exception, "Cannot run login");
            this.onSuccess = null;
        }
    }

    @Override
    public void logout() {
        SyneniaReaderApplication app = SyneniaReaderApplication.getInstance();
        Activity activity = SyneniaReaderApplication.getCurrentActivity();

        if (activity != null) {
            try {
                if (this.auth.getConfig() != null) {
                    OAuth2AuthorizationCode.Config config = this.auth.getConfig();
                    Intrinsics.checkNotNull(config);
                    Uri logoutUri = createLogoutUriFromTemplate(config);
                    List<String> stateQueryValues = logoutUri.getQueryParameters("state");
                    Intrinsics.checkNotNullExpressionValue(stateQueryValues, "stateQueryValues");
                    this.stateValue = CollectionsKt.first(stateQueryValues);

                    String browserErrorMessage = app.getString(R.string.logout_failed_no_browser);
                    Intrinsics.checkNotNullExpressionValue(browserErrorMessage, "app.getString(R.string.logout_failed_no_browser)");
                    String logoutFailedGeneralErrorMessage = app.getString(R.string.logout_failed_general);
                    Intrinsics.checkNotNullExpressionValue(logoutFailedGeneralErrorMessage, "app.getString(R.string.logout_failed_general)");

                    launchCustomTabIntent(logoutUri, app, activity, browserErrorMessage, logoutFailedGeneralErrorMessage);
                } else {
                    AppLogger.logger.debug("Cannot logout user because auth.config is null");
                    SnackBarHelper.showSnackBar(app.getString(R.string.logout_failed_general));
                }
            } catch (Exception exception) {
                AppLogger.logger.warn(exception, "Cannot logout user");
                SnackBarHelper.showSnackBar(app.getString(R.string.logout_failed_general));
            }
        }
    }

    /**
     * Pins the intent to the package that DeviceUtils reports for Custom Tabs. If it reports none,
     * the browser message is shown. On any failure onSuccess is cleared, during logout as well as
     * login.
     */
    private final void launchCustomTabIntent(Uri uri, SyneniaReaderApplication app, Activity activity, String browserErrorMessage, String generalNetworkErrorMessage) {
        try {
            // Custom Tabs view intent with default options
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setUrlBarHidingEnabled(true).build();
            String customTabPackageName =
                    DeviceUtils.getCustomTabsPackages(app.getApplicationContext());

            if (customTabPackageName != null) {
                customTabsIntent.intent.setPackage(customTabPackageName);
                customTabsIntent.intent.setData(uri);
                ContextCompat.startActivity(activity, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
            } else {
                SnackBarHelper.showSnackBar(browserErrorMessage);
                this.onSuccess = null;
            }
        } catch (Exception exception) {
            SnackBarHelper.showSnackBar(generalNetworkErrorMessage);
            AppLogger.logger.error(exception);
            this.onSuccess = null;
        }
    }

    /**
     * Logout redirects are accepted without checking the state; the redirect ends the session.
     */
    @Override
    public void handleLogoutSuccessFromRedirect(@Nullable String state) {
        logoutSuccess();
    }

    @Override
    public void handleCodeFromRedirect(@NotNull String code, @Nullable String state) {
        Intrinsics.checkNotNullParameter(code, "code");
        // The state check and token request run off the calling thread.
        Dispatch.async.bg(() -> {
            try {
                // A null stateValue means no launch was recorded. In either case the redirect is
                // rejected without clearing onSuccess.
                if (this.stateValue == null || !Intrinsics.areEqual(state, this.stateValue)) {
                    displayErrorMessage(R.string.login_failed_general);
                    return;
                }

                // Passes redirectUriLogin again because the token endpoint checks it against the
                // one in the authorize request.
                if (RepositoryFactory.INSTANCE.obtainRepo().getTokenByAuthorizationCode(code, this.redirectUriLogin).indicatesSuccess()) {
                    // If no callback is pending, the token is still obtained but nothing further
                    // runs.
                    if (this.onSuccess != null) {
                        this.loginSuccess(this.onSuccess);
                        this.onSuccess = null;
                    }
                } else {
                    displayErrorMessage(R.string.login_failed_general);
                    // Opens the logout page in a Custom Tab, which also replaces stateValue.
                    logout();
                    this.onSuccess = null;
                }
            } catch (Exception exception) {
                displayErrorMessage(R.string.login_failed_general);
                AppLogger.logger.warn(exception, "Could not log in with oAuth authority");
                logout();
                this.onSuccess = null;
            }
        });
    }

    /**
     * Left empty; results come back through the redirect handlers, not through activity results.
     */
    @Override
    public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

}
