/*
 * Starts the app under Robolectric and checks how the user's consent answer changes what the
 * consent holder allows. With the default config, the intro dialog's required-only button grants
 * authentication but not analytics. With the alternative consent config, the intro flow asks,
 * choices written to that module's preferences turn on analytics alone, a restart with the server
 * down runs from the stored config, and a failed config load keeps the module. Consent state lives
 * in objects that outlast one test, so it is wiped after each test, and the second test restores
 * the server config in finally.
 */
package se.synenia.media.reader.consentmanagement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.awaitText;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.rxjava3.subscribers.TestSubscriber;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.model.AppConfigResult;
import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;

/**
 * The start asks for consent with the stand-in's prenly-cmp config, and with its didomi one; the user's answer
 * decides the features.
 */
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
        // The dialog appears only some time after start, so the test polls for its fragment tag
        // before reading it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG) != null);
        PrenlyCmpIntroDialog intro = (PrenlyCmpIntroDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PrenlyCmpIntroDialog.TAG);
        assertNotNull(intro);

        // This click is the user's answer; the wait then lasts until the holder stops asking for
        // the intro.
        intro.requireView().findViewById(R.id.cmp_button_approve_required).performClick();
        waitFor(() -> !ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());

        assertFalse(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());
        // Required-only consent must still cover AUTH while leaving analytics off.
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.AUTH));
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
    }

    @Test
    public void withDidomiTheIntroIsAskedTheChoiceDecidesAndTheStoredConfigStartsWithoutTheServer() throws Throwable {
        // Chosen before storage is mounted and the app started, so the first config load the app
        // makes already gets this config.
        ContentServerListener.configure("didomi");
        try {
            // Storage is mounted before the first start so the app has somewhere to keep the
            // config that the later server-down start reads.
            AppStart.mountStorage();
            StartPageActivity activity = StartedApp.start();
            // The TestSubscriber records every value the flow emits, so contains(true) passes if
            // any emission asked for the intro, even when a later one withdrew it.
            TestSubscriber<Boolean> intro = new ViewModelProvider(activity).get(StartPageViewModel.class)
                    .displayConsentIntroFlow.test();
            waitFor(() -> intro.values().contains(true));
            // The assertion repeats the polled condition, so the test fails if the wait ended
            // without it.
            assertTrue("the Didomi intro was not asked for", intro.values().contains(true));
            assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));

            // the user's choice in the Didomi notice, which the stand-in keeps in its preferences
            activity.getSharedPreferences("didomi_consent", Context.MODE_PRIVATE).edit()
                    .putStringSet("enabled_purposes", Set.of("reader-analytics"))
                    .putStringSet("enabled_vendors", Set.of("c:reader-stats")).apply();
            waitFor(() -> ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
            assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
            // The written choices hold one purpose and one vendor, and YOUTUBE must stay without
            // consent.
            assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.YOUTUBE));

            // a second start while the server is down reads the stored config: the tabs and the downloads
            ContentServerListener.whileStopped(() -> {
                StartPageActivity again = StartedApp.start();
                awaitText(again.getWindow().getDecorView(), "Show downloaded");
                // A non-empty tab menu shows that the tabs were built without the server.
                assertTrue(StartedApp.tabBar(again).getMenu().size() > 0);
            });

            // a later config load that fails with none stored keeps the Didomi module and its choices
            ConsentManagementModuleHolder.updateCmpModule(new AppConfigResult.Error(new Exception("offline"), true, false));
            // The module must still be enabled after the error, not reset by it.
            assertTrue(ConsentManagementModuleHolder.isCmpEnabled());
        } finally {
            // Restores the default server config so later tests in the same JVM do not start with
            // this one.
            ContentServerListener.configure(null);
        }
    }
}
