package se.synenia.media.reader.net.authorization;

import android.content.Intent;

import se.synenia.media.reader.usermanager.UserManager;

/**
 * Base class for authorities, which handle login and logout.
 */
abstract public class AuthorityBase {
    /**
     * Every authority shares the single UserManager instance.
     */
    public final UserManager userManager = UserManager.INSTANCE;

    public AuthorityBase() {
    }

    /**
     * Initialize authority (AuthorityBase) instance; the argument is ignored.
     */
    @Deprecated
    public AuthorityBase(String authModuleName) {
    }

    /**
     * Called with result from activity.
     *
     * @param requestCode Activity identifier
     * @param resultCode The result code, as passed to finish() et.c.
     * @param data Returned data (if any).
     */
    abstract public void onResult(int requestCode, int resultCode, Intent data);

    /**
     * Start login procedure for this authority, with nothing to run on success.
     */
    public final void login() {
        // Runs with an empty callback, so any success handling comes only from the subclass and
        // loginSuccess.
        login(() -> {
            // Do nothing
        });
    }

    public abstract void login(Runnable onLoginSuccess);

    abstract public void logout();

    /**
     * Runs the caller's callback before the user manager hears of the login, so the callback sees
     * the state from before that update.
     */
    public void loginSuccess(Runnable onLoginSuccess) {
        onLoginSuccess.run();
        userManager.handleLoginSuccess();
    }

    /**
     * Always reports that a new account was used.
     */
    public void logoutSuccess() {
        userManager.logoutRemotely(/*newAccountWasUsed*/ true);
    }

    /**
     * Handles a redirect carrying an authorization code.
     */
    public abstract void handleCodeFromRedirect(String url, String cookieString);

    /**
     * Handles a redirect after a successful logout.
     */
    public abstract void handleLogoutSuccessFromRedirect(String url);

}
