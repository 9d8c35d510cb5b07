package se.synenia.media.reader.utils.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.StartedApp.waitFor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.consentmanagement.R;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;

/**
 * Job 32: analytics and crash reporting collect only once the user consents to the analytical purpose (the
 * switches Analytics and Crashlytics set from these answers; Firebase's own store is a per-process singleton).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest {

    @After
    public void forgetTheAnswer() {
        // the consent singleton outlives this test's application
        se.synenia.media.reader.consentmanagement.PrenlyConsentStorage.Companion
                .instance(org.robolectric.RuntimeEnvironment.getApplication()).clearConsentData();
    }

    @Test
    public void collectionIsSwitchedOnByConsentingToAll() throws Exception {
        StartPageActivity activity = StartedApp.start();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG) != null);
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));

        ((PrenlyCmpIntroDialog) activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG))
                .requireView().findViewById(R.id.cmp_button_approve_all).performClick();
        waitFor(() -> ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));

        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_CRASHLYTICS));
    }
}
