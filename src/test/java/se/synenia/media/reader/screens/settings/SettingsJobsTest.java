/*
 * Exercises the settings tab's rows inside a started app. Each test starts the app with
 * StartedApp.start, opens the settings tab's fragment view, clicks a row and checks the effect.
 * After confirmation, files under a title's directory are deleted. The store and privacy-policy
 * intents are started. The support code shown after confirmation is also placed on the clipboard,
 * and the licences screen loads its bundled text. shownDialog tells a new dialog from an older one
 * by comparing it with the latest dialog captured before the click.
 */
package se.synenia.media.reader.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import se.synenia.media.reader.R;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.StartPageTabs;
import se.synenia.media.reader.screens.settings.licenses.LicensesActivity;
import se.synenia.media.reader.utils.StorageUtils;

/** What the settings tab does when its rows are tapped. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs once before any test in the class, so the policy URL property is already set when any
     * settings screen is built.
     */
    @BeforeClass
    public static void privacyPolicy() {
        System.setProperty("reader.privacyPolicyUrl", "https://reader.example/privacy");
    }

    private View settings(StartPageActivity activity) throws InterruptedException {
        // requireView throws if the tab's fragment has no view, so a missing tab fails here
        // instead of at a later lookup.
        return StartedApp.openTab(activity, StartPageTabs.SETTINGS).requireView();
    }

    /**
     * Waits until the latest dialog is showing and is not before; passing the dialog seen before a
     * click keeps an older dialog from counting as the one the click opened.
     */
    private static Dialog shownDialog(Dialog before) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearDownloadsDeletesTheTitlesOnDisk() throws Exception {
        // the device's storage is there, as on a phone
        ShadowEnvironment.setExternalStorageState(new File(StorageUtils.getRootDir()), Environment.MEDIA_MOUNTED);
        StartPageActivity activity = StartedApp.start();
        // The titles list must be loadable before the test writes into a title's directory.
        waitFor(() -> StorageUtils.loadTitlesList() != null);
        File page = new File(StorageUtils.getTitleDir(1), "mp-0/page1.jpg");
        // Creates mp-0 under title 1's directory so createNewFile can succeed; createNewFile
        // returns false if the file already exists.
        page.getParentFile().mkdirs();
        assertTrue(page.createNewFile());

        View settings = settings(activity);
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.delete_downloads_button).performClick();
        // The row first opens a confirm dialog, and clicking its OK button starts the deletion.
        shownDialog(before).findViewById(R.id.ok_button).performClick();
        waitFor(() -> !page.exists());

        assertFalse(page.exists());
        // Clearing downloads must leave the titles list itself loadable.
        assertTrue(StorageUtils.loadTitlesList() != null);
    }

    @Test
    public void theRowsOpenTheStorePageAndThePrivacyPolicyAndTheVersionIsShown() throws Exception {
        StartPageActivity activity = StartedApp.start();
        View settings = settings(activity);

        settings.findViewById(R.id.rate_app_button).performClick();
        // getNextStartedActivity hands out intents in the order they were started, so each click's
        // intent is read right after that click.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        settings.findViewById(R.id.policy_button).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Compared with the property set in privacyPolicy, so the opened link must come from that
        // setting.
        assertEquals(System.getProperty("reader.privacyPolicyUrl"), policy.getDataString());

        String version = ((TextView) settings.findViewById(R.id.version_text)).getText().toString();
        assertTrue(version, version.contains("11.2.0"));
    }

    @Test
    public void theSupportCodeFromTheServerIsShownAndCopied() throws Exception {
        StartPageActivity activity = StartedApp.start();
        View settings = settings(activity);

        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.copy_error_button).performClick();
        Dialog confirm = shownDialog(before);
        confirm.findViewById(R.id.ok_button).performClick();
        // Passing confirm as the dialog to skip tells the code dialog apart from the confirm
        // dialog that opened it.
        Dialog shown = shownDialog(confirm);

        String code = ((TextView) shown.findViewById(R.id.title_label)).getText().toString();
        // Exactly eight characters from 0-9 and A-F, for example 0A1B2C3D.
        assertTrue(code, code.matches("[0-9A-F]{8}"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theLicencesRowShowsTheBundledLicences() throws Exception {
        StartPageActivity activity = StartedApp.start();
        settings(activity).findViewById(R.id.licences_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), intent.getComponent().getClassName());

        LicensesActivity licenses = Robolectric.buildActivity(LicensesActivity.class, intent).setup().get();
        WebView webView = licenses.findViewById(R.id.licenses_webview);
        // The activity must not be finishing after setup, and its web view must have been given
        // data through loadData that contains the licence text.
        assertFalse(licenses.isFinishing());
        assertNotNull(shadowOf(webView).getLastLoadData());
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Apache License"));
    }
}
