/*
 * Robolectric tests of the issue download flow. The first test grants issue "mp-0", opens the
 * start page on its archive tab, and waits for the download button. It clicks the button, waits
 * for issue.json and articles.json in the issue directory, then deletes the item through
 * ArchiveViewModel and waits for the directory to vanish. The second test swaps the shared
 * RequestExecutor for one that runs each request on the calling thread, and runs downloadIssue on
 * its own thread. It then checks that the issue is no longer marked as downloading and that its
 * status is DOWNLOADED. Each test grants and uses its own issue id, so the two downloads do not
 * share a directory.
 */
package se.synenia.media.reader.service.issuedownloadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.issuemanager.IssueManager.DownloadStatus;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.replica.OpenIssueTest;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.archive.ArchiveViewModel;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.RequestExecutor;


/** The archive's download button fetches the issue's bundle for offline reading; the delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class IssueDownloadTest {

    /**
     * The expected accessible label of the first archive item's download button, after the
     * "Download " prefix.
     */
    private static final String NAME = "Morning Post Morning Post today";

    @Test
    public void downloadThenDeleteFromTheArchive() throws Exception {
        ContentServerListener.grant("mp-0");
        OpenIssueTest.mountStorage();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartPageActivity.class)
                .putExtra(StartPageActivity.ARG_OPEN_TAB, "ARCHIVE");
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        // button() is looked up again on each poll because the list and its cells may not exist
        // yet; it must also be shown, not just inflated.
        assertTrue(waitFor(() -> button(activity) != null && button(activity).isShown()));
        assertEquals("Download " + NAME, button(activity).getContentDescription());

        button(activity).performClick();
        // Title 1 and issue "mp-0" match the issue granted at the start of this test.
        IssueIdentifier id = new IssueIdentifier(1, "mp-0");
        File issueDir = new File(StorageUtils.getIssueDir(id));
        // The test waits for both files, because the directory alone can exist before the bundle
        // is written.
        assertTrue(waitFor(() -> new File(issueDir, "issue.json").isFile() && new File(issueDir, "articles.json").isFile()));

        // The confirm dialog's OK hands the item to the archive's view model (the list does not lay the
        // rebound cell out again under Robolectric, so its delete button can't be reached here).
        new ViewModelProvider(activity).get(ArchiveViewModel.class).deleteItemClicked(new RemovableItem(id));
        assertTrue(waitFor(() -> !issueDir.exists()));
    }

    /** A download that is done before downloadIssue returns (its request run on the calling thread) ends downloaded. */
    @Test
    public void aDownloadDoneAtOnceIsNotLeftDownloading() throws Exception {
        ContentServerListener.grant("mp-1");
        OpenIssueTest.mountStorage();
        IssueIdentifier id = new IssueIdentifier(1, "mp-1");
        // The shared instance is kept so the finally block can put it back for later tests.
        RequestExecutor pooled = RequestExecutor.instance;
        RequestExecutor direct = new RequestExecutor();
        // Only the new instance's executor is replaced. A direct executor service runs each
        // submitted request at once on the thread that submits it.
        Field executor = RequestExecutor.class.getField("executor");
        executor.setAccessible(true);
        executor.set(direct, MoreExecutors.newDirectExecutorService());
        // The thread is built before the swap but only started after it, so downloadIssue sees the
        // direct executor from its first request.
        Thread download = new Thread(() -> PrenlyIssueManager.getInstance().downloadIssue(id));
        RequestExecutor.instance = direct;
        try {
            download.start();
            // The download is done once its thread has ended.
            assertTrue(waitFor(() -> !download.isAlive()));
        } finally {
            // The pooled executor is restored even when the wait fails, so other tests keep the
            // normal executor.
            RequestExecutor.instance = pooled;
        }
        // The download is checked in two places: the service's downloading flag and the status
        // held in the issue manager's flow.
        assertFalse(IssueDownloadService.isDownloadingIssue(id));
        assertEquals(DownloadStatus.DOWNLOADED,
                PrenlyIssueManager.getInstance().getIssueDownloadStatusFlow().blockingFirst().get(id).downloadStatus);
    }

    /**
     * Returns null until the archive list is inflated, so it can be polled from waitFor. It
     * returns the first download button found in the list.
     */
    private static View button(StartPageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.archive_items_list);
        return list == null ? null : list.findViewById(R.id.download_button);
    }

}
