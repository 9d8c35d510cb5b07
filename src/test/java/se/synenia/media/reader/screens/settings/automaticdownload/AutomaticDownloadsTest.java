/*
 * Tests the automatic-download screen and the push that acts on its choice. openFromSettings
 * starts the process, mounts storage, opens the settings tab and waits for the titles. It then
 * clicks the automatic-download button and builds AutomaticDownloadsActivity from the started
 * intent; the rows' checkboxes are found by title id. One test ticks titles and closes the screen,
 * then delivers a silent push for a picked title's issue and waits for the downloaded notification
 * and the issue's JSON files. The other checks that switching off and on clears a tick and that a
 * later tick is stored alone.
 */
package se.synenia.media.reader.screens.settings.automaticdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.pushmessages.ReaderFcmListenerService;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;

/** Titles picked for automatic download are stored, and a silent push for one downloads the issue. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticDownloadsTest {

    @Test
    public void silentPushDownloadsAPickedTitlesIssue() throws Exception {
        ActivityController<AutomaticDownloadsActivity> screen = openFromSettings();
        LinearLayout list = screen.get().findViewById(R.id.automatic_download_title_list);
        Context context = RuntimeEnvironment.getApplication();
        // The switch turns automatic download on, and the title rows are ticked after it.
        screen.get().findViewById(R.id.automatic_download_switch).performClick();
        list.findViewById(1).performClick();
        list.findViewById(3).performClick();
        // The screen goes through pause, stop and destroy before the stored titles are checked, so
        // anything it saves on closing has already run.
        screen.pause().stop().destroy();
        // The condition never holds, so this only passes time before the stored list is read.
        waitFor(() -> false);
        assertEquals(Arrays.asList(1, 3), Preferences.getOfflineTitles());

        // a silent push for an issue of a picked title, on Wi-Fi (the job asks for an unmetered network)
        ContentServerListener.grant("hl-0");
        // The active network is reported as a connected Wi-Fi network.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Bundle data = new Bundle();
        data.putString("silent_push", "1");
        data.putString("title_id", "3");
        data.putString("issue_id", "hl-0");
        // google.sent_time is a key RemoteMessage reads as the message's send time; here it is set
        // to now.
        data.putLong("google.sent_time", System.currentTimeMillis());
        // Robolectric creates the service, and the message is passed straight to onMessageReceived
        // instead of arriving through Firebase delivery.
        Robolectric.buildService(ReaderFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Matches on the notification's text, not its title, across all posted notifications.
        assertTrue(waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> "Harbour Local has been downloaded"
                .equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))));
        File issueDir = new File(StorageUtils.getIssueDir(new IssueIdentifier(3, "hl-0")));
        // Both JSON files must exist as regular files in the directory of title 3's issue hl-0.
        assertTrue(new File(issueDir, "issue.json").isFile() && new File(issueDir, "articles.json").isFile());
    }

    @Test
    public void theLastTitleTickedAgainAfterSwitchingOffAndOnIsStored() throws Exception {
        ActivityController<AutomaticDownloadsActivity> screen = openFromSettings();
        LinearLayout list = screen.get().findViewById(R.id.automatic_download_title_list);
        View downloads = screen.get().findViewById(R.id.automatic_download_switch);
        downloads.performClick();
        // Harbour Local (3) is the list's last row
        list.findViewById(3).performClick();
        // These two clicks turn the switch off and then on again, after which row 3's tick is
        // expected to be cleared.
        downloads.performClick();
        downloads.performClick();
        assertFalse(((CheckBox) list.findViewById(3)).isChecked());

        list.findViewById(3).performClick();
        screen.pause().stop().destroy();
        // Waits until some list is stored, then checks that it holds title 3 alone.
        waitFor(() -> !Preferences.getOfflineTitles().isEmpty());
        assertEquals(Arrays.asList(3), Preferences.getOfflineTitles());
    }

    /** The started app (the manifest's providers: androidx.startup's starts WorkManager), its settings tab's button to this screen. */
    private static ActivityController<AutomaticDownloadsActivity> openFromSettings() throws Exception {
        AppStart.startProcess();
        AppStart.mountStorage();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(context, StartPageActivity.class).putExtra(StartPageActivity.ARG_OPEN_TAB, "SETTINGS");
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        View root = start.getWindow().getDecorView();
        // The titles must be loaded and the button shown before the click, so both are waited for
        // together.
        assertTrue(waitFor(() -> !TitleCache.getTitles().isEmpty() && root.findViewById(R.id.automatic_download_button) != null
                && root.findViewById(R.id.automatic_download_button).isShown()));
        root.findViewById(R.id.automatic_download_button).performClick();

        ActivityController<AutomaticDownloadsActivity> screen = Robolectric.buildActivity(
                AutomaticDownloadsActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        LinearLayout list = screen.get().findViewById(R.id.automatic_download_title_list);
        // Row 3 is the list's last row, so once it exists the whole list has been built.
        assertTrue(waitFor(() -> list.findViewById(3) != null));
        return screen;
    }
}
