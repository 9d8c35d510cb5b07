/*
 * Checks the consent module against prenly-cmp configs built from inline JSON, with the
 * computation scheduler swapped for a trampoline so saved consents are written at once. The first
 * test applies a config, approves the required purposes in the intro dialog, and then switches
 * statistics on in the settings dialog. It checks the features allowed after each step and the
 * status changes the module emits. The second test shows that consent saved for one version hash
 * stops counting once a config with another hash arrives.
 */
package se.synenia.media.reader.consentmanagement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.PrenlyCmp;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.AppConfigResult;
import se.synenia.media.reader.consentmanagement.ui.adapter.PrenlyPurposeListAdapter;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog;
import se.synenia.media.reader.utils.AppConfigUtil;

/**
 * Consent with a prenly-cmp app config: given in the intro and settings dialogs, kept by the module, and read by
 * the checker for each feature.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagementTest {

    /**
     * Only version_hash varies between calls. necessary maps to auth and analytical to
     * firebase-analytics, while functional and marketing map to nothing. The purposes texts list
     * necessary first and analytical second.
     */
    private static AppConfig config(String versionHash) {
        return AppConfigUtil.INSTANCE.domainAppConfigFromJson("{\"app_name\": \"Daily\","
                + " \"cmp\": {\"type\": \"prenly-cmp\", \"version_hash\": \"" + versionHash + "\","
                + "   \"features_by_purpose\": {\"necessary\": [\"auth\"], \"functional\": [],"
                + "     \"analytical\": [\"firebase-analytics\"], \"marketing\": []},"
                + "   \"config\": {\"consent_expires_in\": 86400, \"fully_rejected_consent_expires_in\": 3600, \"texts\": {"
                + "     \"introduction\": {\"heading\": \"Cookies\", \"description_html\": \"<p>We use cookies</p>\"},"
                + "     \"custom_settings\": {\"heading\": \"Settings\", \"description_html\": \"<p>Choose</p>\"},"
                + "     \"purposes\": [{\"id\": \"necessary\", \"heading\": \"Necessary\", \"description_html\": \"\"},"
                + "       {\"id\": \"analytical\", \"heading\": \"Statistics\", \"description_html\": \"\"}]}}}}");
    }

    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the consents are written on the computation scheduler; here they are written at once
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        // init runs after the scheduler swap, so work it puts on the computation scheduler also
        // runs at once.
        ConsentManagementModuleHolder.init(application);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the trampoline does not carry over into other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void consentGivenInTheDialogsDecidesTheFeatures() {
        List<ConsentManagementModule.CmpModuleStatus> statuses = new ArrayList<>();
        // Subscribed before the update so every status change the test causes is collected.
        ConsentManagementModuleHolder.subscribeForConsentModuleStatusChanges().subscribe(statuses::add);
        ConsentManagementModuleHolder.updateCmpModule(new AppConfigResult.Success(config("v1"), true, false));
        assertTrue(ConsentManagementModuleHolder.isCmpEnabled());
        // A fresh prenly-cmp config with no stored answer means the intro must be shown.
        assertTrue(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ConsentManagementModuleHolder.displayCmpIntroDialog(activity);
        View intro = activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG).requireView();
        intro.findViewById(R.id.cmp_button_approve_required).performClick();
        // idle() runs the work the click posted to the main looper, so the consent is saved before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.AUTH));
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
        assertTrue(statuses.contains(ConsentManagementModule.CmpModuleStatus.CONSENTS_CHANGED));

        // the settings open with the stored choices; statistics is switched on and the selection saved
        ConsentManagementModuleHolder.displayCmpSettingsDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        View settings = activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpSettingsDialog.TAG).requireView();
        RecyclerView list = settings.findViewById(R.id.cmp_settings_list);
        PrenlyPurposeListAdapter adapter = (PrenlyPurposeListAdapter) list.getAdapter();
        // Index 1 is the analytical purpose, listed second, still off because only the necessary
        // purposes were approved.
        assertFalse(adapter.getCurrentList().get(1).getApproved());
        // The holder is created and bound by hand instead of by a RecyclerView layout pass, with
        // view type 0 and position 1.
        PrenlyPurposeListAdapter.ViewHolder statistics = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(statistics, 1);
        statistics.itemView.findViewById(R.id.cmp_setting_switch).performClick();
        // the adapter takes the switched purpose in after its list diff
        long deadline = System.currentTimeMillis() + 5000;
        while (!adapter.getCurrentList().get(1).getApproved() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Saves the selection as it now stands, with statistics on.
        settings.findViewById(R.id.cmp_button_approve_selected).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
        // Saving closes the settings dialog, so its tag is no longer found.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PrenlyCmpSettingsDialog.TAG));
    }

    @Test
    public void aNewVersionHashAsksForConsentAgain() {
        ConsentManagementModuleHolder.updateCmpModule(new AppConfigResult.Success(config("v1"), true, false));
        // saveAllAccepted stores acceptance for every purpose of the v1 config, and blockingAwait
        // returns only once that is written.
        PrenlyConsentStorage.Companion.instance(application)
                .saveAllAccepted((PrenlyCmp) config("v1").getCmp()).blockingAwait();
        assertFalse(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));

        // The same config with hash v2: consent saved under v1 no longer counts, so the intro is
        // due again and analytics is off.
        ConsentManagementModuleHolder.updateCmpModule(new AppConfigResult.Success(config("v2"), true, false));

        assertTrue(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog());
        assertFalse(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.FIREBASE_ANALYTICS));
    }
}
