/*
 * Logs a user in by getting a session from a sign-in service and trading its access token for a
 * user token at the content server. The constructor picks the service URL from the login module's
 * config. Login runs both calls on a background thread, then reports success through the base
 * class or shows a failure snackbar on the main thread. Logout only calls the base class's success
 * path and makes no network call.
 */
package se.synenia.media.reader.app;

import android.content.Intent;

import se.synenia.domain.model.Auth;
import se.synenia.domain.model.Expressen;
import se.synenia.domain.model.Spid;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.net.authorization.AuthorityBase;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.SnackBarHelper;

import stubs.signin.SignInService;
import unnamed.AppLogger;

/**
 * The app module's authority for the "spid" and "expressen" login modules: login takes an access token of the
 * account signed in with the module's sign-in service and exchanges it at the content server for a user token.
 */
public class SignInAuthority extends AuthorityBase {

    /** The module's sign-in service: Spid's api environment or Expressen's DCR base URL; null without a config. */
    private final String serviceUrl;

    public SignInAuthority(Auth auth) {
        // Any Auth that is not the first module type is cast to the second, so the constructor
        // expects one of the two.
        if (auth instanceof Spid) {
            Spid.Config config = ((Spid) auth).getConfig();
            serviceUrl = config != null ? config.getApiEnvironment() : null;
        } else {
            Expressen.Config config = ((Expressen) auth).getConfig();
            serviceUrl = config != null ? config.getDcrBaseUrl() : null;
        }
    }

    /**
     * The sign-in and the token exchange are network calls, so they run on a background dispatcher.
     */
    @Override
    public void login(Runnable onLoginSuccess) {
        Dispatch.async.bg(() -> {
            try {
                SignInService.Session session = SignInService.signIn(serviceUrl);
                // The exchange must report success; the return then skips the failure snackbar
                // below.
                if (RepositoryFactory.INSTANCE.obtainRepo()
                        .getTokenByAccessToken(session.accessToken, session.refreshToken, session.expiresAt)
                        .indicatesSuccess()) {
                    loginSuccess(onLoginSuccess);
                    return;
                }
            } catch (Exception exception) {
                // Exceptions from either call are logged and fall through to the same failure
                // message as a rejected exchange.
                AppLogger.logger.warn(exception, "Could not log in with the sign-in service");
            }
            Dispatch.async.main(() -> SnackBarHelper.showSnackBar(
                    SyneniaReaderApplication.getInstance().getString(R.string.login_failed_general)));
        });
    }

    @Override
    public void logout() {
        logoutSuccess();
    }

    /**
     * The flow uses no activity results or redirects, so these callbacks do nothing.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void handleCodeFromRedirect(String code, String state) {
    }

    @Override
    public void handleLogoutSuccessFromRedirect(String state) {
    }
}
