/*
 * Checks that Firebase Analytics and Crashlytics follow the user's consent. After a fresh process
 * start the consent intro dialog is shown, no consent is held and both collectors are switched
 * off. Clicking approve all grants consent for both features and switches them on. The Analytics
 * switch is observed through its verbose log lines under the tag "FA", and the Crashlytics switch
 * through the value it keeps in its shared preferences. The @After hook clears the stored answer
 * so that another test does not start already consented.
 */
package se.synenia.media.reader.utils.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.consentmanagement.R;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;

/**
 * Analytics and crash reporting collect only once the user consents to the analytical purpose: the answer
 * reaches Firebase Analytics and Crashlytics, which start from the manifest as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest {

    @After
    public void forgetTheAnswer() {
        // the consent singleton outlives this test's application
        se.synenia.media.reader.consentmanagement.PrenlyConsentStorage.Companion
                .instance(RuntimeEnvironment.getApplication()).clearConsentData();
    }

    @Test
    public void collectionIsSwitchedOnByConsentingToAll() throws Exception {
        // Analytics tells of its switch in its log (its instance is process-wide, so its store is an earlier app's)
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        AppStart.startProcess();
        StartPageActivity activity = StartedApp.start();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG) != null);
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
        // Before any answer both collectors must have been switched off. The string "false" is
        // what String.valueOf gives for the stored Boolean; a key never written gives "null",
        // which matches neither value.
        waitFor(() -> analyticsSwitched(false) && "false".equals(crashlyticsEnabled()));
        assertTrue(analyticsSwitched(false));
        assertEquals("false", crashlyticsEnabled());

        ((PrenlyCmpIntroDialog) activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG))
                .requireView().findViewById(R.id.cmp_button_approve_all).performClick();
        // The click is handled asynchronously, so the assertions wait until the analytics feature
        // reports consent.
        waitFor(() -> ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));

        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_CRASHLYTICS));
        waitFor(() -> analyticsSwitched(true) && "true".equals(crashlyticsEnabled()));
        assertTrue(analyticsSwitched(true));
        assertEquals("true", crashlyticsEnabled());
        // the app's own log: no switch failed (before, FirebaseApp was not initialized and Crashlytics not there)
        List<ShadowLog.LogItem> failures = ShadowLog.getLogsForTag("Reader").stream()
                .filter(log -> log.type >= Log.ERROR)
                .collect(Collectors.toList());
        assertTrue(failures.toString(), failures.isEmpty());
    }

    /** Whether Analytics was switched so in this test. */
    private static boolean analyticsSwitched(boolean enabled) {
        // True when any "FA" log line carries the exact switch message for the given value, e.g.
        // "Setting app measurement enabled (FE): true".
        return ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(log -> log.msg.equals("Setting app measurement enabled (FE): " + enabled));
    }

    /** Crashlytics' collection switch as the SDK keeps it. */
    private static String crashlyticsEnabled() {
        // Reads the Crashlytics preference file directly. A missing key becomes "null", so neither
        // "true" nor "false" matches until the SDK writes the key.
        return String.valueOf(RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).getAll()
                .get("firebase_crashlytics_collection_enabled"));
    }
}
