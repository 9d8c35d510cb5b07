package se.synenia.media.reader.screens.settings.automaticdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.net.DownloadFromPushWorker;
import se.synenia.media.reader.pushmessages.ReaderFcmListenerService;
import se.synenia.media.reader.utils.Preferences;

/** Job 19: titles picked for automatic download are stored, and a silent push for one queues its download. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticDownloadsTest {

    @Test
    public void pickingATitleFromSettingsStoresIt() throws Exception {
        AppStart.mountStorage();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartPageActivity.class)
                .putExtra(StartPageActivity.ARG_OPEN_TAB, "SETTINGS");
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        View root = start.getWindow().getDecorView();
        assertTrue(waitFor(() -> !TitleCache.getTitles().isEmpty() && root.findViewById(R.id.automatic_download_button) != null
                && root.findViewById(R.id.automatic_download_button).isShown()));
        root.findViewById(R.id.automatic_download_button).performClick();

        ActivityController<AutomaticDownloadsActivity> screen = Robolectric.buildActivity(
                AutomaticDownloadsActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        LinearLayout list = screen.get().findViewById(R.id.automatic_download_title_list);
        assertTrue(waitFor(() -> list.findViewById(1) != null));
        screen.get().findViewById(R.id.automatic_download_switch).performClick();
        list.findViewById(1).performClick();
        screen.pause().stop().destroy();

        waitFor(() -> false);
        assertEquals(Collections.singletonList(1), Preferences.getOfflineTitles());
    }

    @Test
    public void silentPushQueuesTheIssuesDownload() throws Exception {
        // the started app, with the manifest's providers (androidx.startup's starts WorkManager)
        AppStart.startProcess();
        AppStart.launch();
        Context context = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("silent_push", "1");
        data.putString("title_id", "1");
        data.putString("issue_id", "mp-1");
        data.putLong("google.sent_time", System.currentTimeMillis());
        Robolectric.buildService(ReaderFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        ListenableFuture<List<WorkInfo>> queued = WorkManager.getInstance(context).getWorkInfosForUniqueWork("mp-1");
        assertTrue(waitFor(queued::isDone));
        assertEquals(1, queued.get().size());
        assertTrue(queued.get().get(0).getTags().contains(DownloadFromPushWorker.class.getName()));
    }
}
