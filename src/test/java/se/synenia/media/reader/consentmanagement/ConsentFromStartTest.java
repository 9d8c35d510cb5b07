package se.synenia.media.reader.consentmanagement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;

/** Job 3: the start asks for consent with the stand-in's prenly-cmp config; the user's answer decides the features. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFromStartTest {

    @After
    public void forgetTheAnswer() {
        // the consent singleton outlives this test's application
        se.synenia.media.reader.consentmanagement.PrenlyConsentStorage.Companion
                .instance(org.robolectric.RuntimeEnvironment.getApplication()).clearConsentData();
    }

    @Test
    public void theIntroDialogGivesConsentForTheNecessaryPurposesOnly() throws Exception {
        StartPageActivity activity = StartedApp.start();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG) != null);
        PrenlyCmpIntroDialog intro = (PrenlyCmpIntroDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PrenlyCmpIntroDialog.TAG);
        assertNotNull(intro);

        intro.requireView().findViewById(R.id.cmp_button_approve_required).performClick();
        waitFor(() -> !ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());

        assertFalse(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.AUTH));
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
    }
}
