/*
 * Signs in without a browser redirect: login shows a LoginModalDialog on the current activity, and
 * the dialog's success callback runs loginSuccess with the caller's callback. logout only calls
 * logoutSuccess. The redirect and activity-result hooks are empty.
 */
package se.synenia.media.reader.net.authorization;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.dialog.LoginModalDialog;

class PrenlyAuthority extends AuthorityBase {
    public PrenlyAuthority() { }

    @Override
    public void handleCodeFromRedirect(String code, String state) { }

    @Override
    public void handleLogoutSuccessFromRedirect(String state) { }

    @Override
    public void login(final Runnable pOnSuccess) {
        final String dialogTag = LoginModalDialog.getStaticDialogTag();
        // The current activity must be a non-null FragmentActivity for the cast and the fragment
        // manager lookup to work.
        FragmentActivity currentActivity = (FragmentActivity) SyneniaReaderApplication.getCurrentActivity();
        if (currentActivity.getSupportFragmentManager().findFragmentByTag(dialogTag) == null) { // only when the login dialog isn't already added
            LoginModalDialog.newInstance(() -> loginSuccess(pOnSuccess)).show(currentActivity);
        }
    }

    @Override
    public void logout() { this.logoutSuccess(); }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) { }
}
