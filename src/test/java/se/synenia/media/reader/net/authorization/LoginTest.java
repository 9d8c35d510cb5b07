/*
 * Walks the login flows end to end against the content server fixture. These are the username and
 * password dialog, an OAuth sign-in and sign-out through a custom tab and its redirect back, and
 * two module configs that sign in with an account taken from a system property. Each test reaches
 * the login button through a started activity, clicks it and waits on the UI or on UserManager's
 * state. UserManager is a shared singleton, and the server config and account property outlive a
 * test, so the configured tests reset them in finally.
 */
package se.synenia.media.reader.net.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import se.synenia.media.reader.AppRun;
import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.R;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.StartPageTabs;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewTest;
import se.synenia.media.reader.usermanager.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aWrongPasswordShowsAnErrorTheRightOneLogsInAndLogoutClearsTheUser() throws Exception {
        // The helper returns a started activity whose view holds the login button used throughout
        // the test.
        StartPageActivity activity = TitlesOverviewTest.openTab(Integer.MAX_VALUE);
        View loginButton = activity.findViewById(R.id.login_button);
        loginButton.performClick();
        // The dialog is added as a fragment after the click, so it is polled by its tag until it
        // is present.
        waitFor(() -> login(activity) != null);
        View form = login(activity).requireView();
        // both fields empty: no login to send; a field left empty says why it turns red
        assertFalse(form.findViewById(R.id.login_button).isEnabled());
        // Focus moves into the username field and on to the password field, leaving the username
        // empty behind it; after that its error label is expected to show.
        form.findViewById(R.id.username_input).requestFocus();
        form.findViewById(R.id.password_input).requestFocus();
        TextView usernameError = form.findViewById(R.id.username_error_label);
        assertTrue(usernameError.isShown());
        assertEquals(activity.getString(se.synenia.media.reader.base.R.string.login_empty_customer_number_or_email),
                usernameError.getText().toString());

        // The fixture rejects this pair, so the form stays open and shows the general failure
        // text.
        enter(form, "reader@example.com", "wrong-pass");
        TextView error = form.findViewById(R.id.login_error_label);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(se.synenia.media.reader.base.R.string.login_failed_customer_number_or_email),
                error.getText().toString());
        // A refused login must leave no user behind.
        assertFalse(UserManager.INSTANCE.isLoggedIn());

        enter(form, "reader@example.com", "reader-pass-1");
        // Success closes the dialog, so its fragment disappearing is the first sign; the name
        // label updates on its own and is waited for separately.
        waitFor(() -> login(activity) == null);
        waitFor(() -> "Rita".equals(text(activity, R.id.user_name_text)));
        assertTrue(UserManager.INSTANCE.isLoggedIn());
        assertEquals("Rita", text(activity, R.id.user_name_text));

        // Once logged in, the same button leads to a confirmation dialog instead of the form, and
        // its OK starts the logout.
        loginButton.performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.ok_button).performClick();
        // The logout finishes asynchronously, so the flag is polled.
        waitFor(() -> !UserManager.INSTANCE.isLoggedIn());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
    }

    @Test
    public void anOAuthLoginThroughTheRedirectThenLogoutThroughTheLogoutPageEndsLoggedOut() throws Exception {
        ContentServerListener.configure("oauth");
        try {
            installCustomTabsBrowser();
            AppStart.mountStorage();
            // The activity is started with the package's launch intent, as from the launcher. The
            // controller is kept so that redirects can later be delivered as new intents.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            ActivityController<StartPageActivity> app = Robolectric.buildActivity(StartPageActivity.class, launch).setup();
            StartPageActivity activity = app.get();
            // The bar fills in once start-up is done, so tabs can be opened only after its menu
            // has items.
            waitFor(() -> StartedApp.tabBar(activity).getMenu().size() > 0);
            StartedApp.openTab(activity, StartPageTabs.SETTINGS);
            View loginButton = activity.findViewById(R.id.login_button);

            // the identity provider's page opens in a custom tab; the user signs in there and it redirects back
            loginButton.performClick();
            // The redirect must echo the state that the app put on the sign-in URL, so that state
            // is read from the intent the click started.
            String state = shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("state");
            // Example: with a state of s1, the delivered path ends in
            // login-with-code?code=code-1001&state=s1, handed over through newIntent as a
            // browser's return would be.
            app.newIntent(redirect("login-with-code?code=code-1001&state=" + state));
            waitFor(() -> "Rita".equals(text(activity, R.id.user_name_text)));
            assertTrue(UserManager.INSTANCE.isLoggedIn());

            loginButton.performClick();
            // Confirming the logout opens the provider's logout page instead of logging out at
            // once.
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
            Uri logoutPage = shadowOf(activity).getNextStartedActivity().getData();
            // Still logged in here: the user is cleared only when the logout redirect comes back.
            assertTrue(UserManager.INSTANCE.isLoggedIn());
            // The logout redirect carries the logout page's own state, not the one from the login.
            app.newIntent(redirect("logout?state=" + logoutPage.getQueryParameter("state")));
            waitFor(() -> !UserManager.INSTANCE.isLoggedIn());
            assertFalse(UserManager.INSTANCE.isLoggedIn());
        } finally {
            ContentServerListener.configure(null);
        }
    }

    @Test
    public void withSpidAnAccessTokenTheServerDoesNotKnowIsRefusedTheSignedInAccountsOneLogsIn() throws Exception {
        // signed in to an account the content server has no user for: the server does not know its token
        refusedThenTheSignedInAccountLogsIn("spid", "someone@example.com");
    }

    @Test
    public void withExpressenNoSignedInAccountFailsTheSignedInOneLogsIn() throws Exception {
        // Null means the first attempt runs with the account property cleared.
        refusedThenTheSignedInAccountLogsIn("expressen", null);
    }

    /** Settings' Log in with the module's stored config: the other account (null: none) fails, the signed-in one logs in. */
    private static void refusedThenTheSignedInAccountLogsIn(String module, String otherAccount) throws Exception {
        // The module config chooses how Log in signs in. The account property's starting value is
        // saved so it can be put back before the second attempt and in finally.
        ContentServerListener.configure(module);
        String account = System.getProperty("reader.signin.account");
        try {
            StartPageActivity activity = TitlesOverviewTest.openTab(Integer.MAX_VALUE);
            View loginButton = activity.findViewById(R.id.login_button);

            // The property is swapped before the first click, either cleared or set to an account
            // the server has no user for.
            if (otherAccount == null) {
                System.clearProperty("reader.signin.account");
            } else {
                System.setProperty("reader.signin.account", otherAccount);
            }
            loginButton.performClick();
            // time passes as on a device: a snackbar an earlier test left up shows out its time before this one
            String failed = activity.getString(se.synenia.media.reader.base.R.string.login_failed_general);
            // Each poll advances the main looper's clock by 100 ms and then searches all text
            // under the decor view for the failure message. waitFor's result is asserted, so a
            // timeout fails here.
            assertTrue(waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return AppRun.text(activity.getWindow().getDecorView()).contains(failed);
            }));
            assertFalse(UserManager.INSTANCE.isLoggedIn());

            // With the saved account restored, the second click signs in as the expected user.
            System.setProperty("reader.signin.account", account);
            loginButton.performClick();
            waitFor(() -> "Rita".equals(text(activity, R.id.user_name_text)));
            assertTrue(UserManager.INSTANCE.isLoggedIn());
        } finally {
            // This is set again in finally so that a failed assertion does not leave the property
            // changed for later tests.
            System.setProperty("reader.signin.account", account);
            ContentServerListener.configure(null);
        }
    }

    /** A browser that offers custom tabs, as on a phone. */
    private static void installCustomTabsBrowser() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.BrowserActivity");
        // The browser activity answers ACTION_VIEW for browsable http and https links, which is
        // what an intent that opens a link resolves against.
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        ComponentName tabs = new ComponentName("com.example.browser", "com.example.browser.CustomTabsService");
        pm.addServiceIfNotPresent(tabs);
        // A service that carries the custom-tabs action filter is what marks the browser as
        // offering custom tabs.
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    /** The redirect the login and logout pages end with, to the app's OAuth return address. */
    private static Intent redirect(String pathAndQuery) {
        // The URI is built as scheme "://" host, then base path, "/" and the given path and query,
        // all from the variant's redirect settings. It is marked browsable like an intent a
        // browser sends.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationVariantConfiguration.authRedirectScheme + "://"
                + ApplicationVariantConfiguration.authRedirectHost + ApplicationVariantConfiguration.authRedirectBasePath
                + "/" + pathAndQuery)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /**
     * This is null until the app adds the dialog and null again after it is dismissed; the callers
     * wait on both states.
     */
    private static DialogFragment login(StartPageActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginModalDialog");
    }

    /**
     * Sets both fields, then clicks the form's own login button, which sends the attempt.
     */
    private static void enter(View form, String username, String password) {
        ((EditText) form.findViewById(R.id.username_input)).setText(username);
        ((EditText) form.findViewById(R.id.password_input)).setText(password);
        form.findViewById(R.id.login_button).performClick();
    }

    private static String text(StartPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
