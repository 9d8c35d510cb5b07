package se.synenia.media.reader.utils.analytics;

import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.StartedApp.waitFor;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.consentmanagement.R;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;

/** Job 32: Firebase Analytics collects only once the user has consented to the analytical purpose. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest {

    @Test
    public void collectionIsSwitchedOnByConsentingToAll() throws Exception {
        StartPageActivity activity = StartedApp.start();
        // where the Firebase measurement library keeps the switch the app sets
        SharedPreferences measurement = activity.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG) != null);

        ((PrenlyCmpIntroDialog) activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG))
                .requireView().findViewById(R.id.cmp_button_approve_all).performClick();
        waitFor(() -> measurement.getBoolean("measurement_enabled_from_api", false));

        assertTrue(measurement.getBoolean("measurement_enabled_from_api", false));
    }
}
