package se.synenia.media.reader.net.authorization;

import android.content.Intent;

/**
 * Authority instance for no authority. Used for publications without any authority specified.
 */
public class NoAuthority extends AuthorityBase {
    /**
     * Nothing is ever started, so there is no result to handle.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Login succeeds at once. It does not call loginSuccess, so the user manager is not notified.
     */
    @Override
    public void login(Runnable onLoginSuccess) {
        onLoginSuccess.run();
    }

    @Override
    public void logout() {
    }

    @Override
    public void handleCodeFromRedirect(String url, String cookieString) {
    }

    @Override
    public void handleLogoutSuccessFromRedirect(String url) {
    }
}
