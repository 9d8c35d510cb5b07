package se.synenia.media.reader.net.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewTest;
import se.synenia.media.reader.usermanager.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aWrongPasswordShowsAnErrorTheRightOneLogsInAndLogoutClearsTheUser() throws Exception {
        StartPageActivity activity = TitlesOverviewTest.openTab(Integer.MAX_VALUE);
        View loginButton = activity.findViewById(R.id.login_button);
        loginButton.performClick();
        TitlesOverviewTest.waitFor(() -> login(activity) != null);
        View form = login(activity).requireView();

        enter(form, "reader@example.com", "wrong-pass");
        TextView error = form.findViewById(R.id.login_error_label);
        TitlesOverviewTest.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(se.synenia.media.reader.base.R.string.login_failed_customer_number_or_email),
                error.getText().toString());
        assertFalse(UserManager.INSTANCE.isLoggedIn());

        enter(form, "reader@example.com", "reader-pass-1");
        TitlesOverviewTest.waitFor(() -> login(activity) == null);
        TitlesOverviewTest.waitFor(() -> "Rita".equals(text(activity, R.id.user_name_text)));
        assertTrue(UserManager.INSTANCE.isLoggedIn());
        assertEquals("Rita", text(activity, R.id.user_name_text));

        loginButton.performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.ok_button).performClick();
        TitlesOverviewTest.waitFor(() -> !UserManager.INSTANCE.isLoggedIn());
        assertFalse(UserManager.INSTANCE.isLoggedIn());
    }

    private static DialogFragment login(StartPageActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginModalDialog");
    }

    private static void enter(View form, String username, String password) {
        ((EditText) form.findViewById(R.id.username_input)).setText(username);
        ((EditText) form.findViewById(R.id.password_input)).setText(password);
        form.findViewById(R.id.login_button).performClick();
    }

    private static String text(StartPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
