/*
 * Launches the app and reads the start page shown by the fragment tagged "f0". It waits until that
 * page shows the latest issue's headline from the server, then checks the config's texts. It then
 * finds the carousel next to the "One year ago" label and checks that it holds exactly the issue
 * mp-365.
 */
package se.synenia.media.reader.screens.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;
import static se.synenia.media.reader.AppStart.launch;
import static se.synenia.media.reader.AppStart.shows;
import static se.synenia.media.reader.replica.OpenIssueTest.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.widget.startpage.CarouselAdapter;

@RunWith(RobolectricTestRunner.class)
public class StartPageFragmentTest {

    /**
     * The start page's components show the server's latest issue, the config's text part and, in the row of
     * the config's one-year offset, the issue of a year ago.
     */
    @Test
    public void startPageShowsServerIssueAndText() throws Exception {
        StartPageActivity activity = launch();
        // The wait covers both the fragment's existence and its headline, so the assertions below
        // run against loaded content.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null
                && shows(activity.getSupportFragmentManager().findFragmentByTag("f0").getView(),
                        "Harbour bridge opens · Local team wins cup"));
        View page = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();

        assertTrue(shows(page, "Harbour bridge opens · Local team wins cup"));
        assertTrue(shows(page, "Today"));
        assertTrue(shows(page, "Read today's paper."));
        waitFor(() -> find(page, "One year ago") != null);
        // The label's parent is its row, so the carousel_view found there belongs to that label
        // and not to another row.
        RecyclerView yearAgo = ((View) find(page, "One year ago").getParent()).findViewById(R.id.carousel_view);
        // The item count is waited for separately, since the label can be found before the
        // carousel has items.
        waitFor(() -> yearAgo.getAdapter().getItemCount() > 0);
        assertEquals(1, yearAgo.getAdapter().getItemCount());
        // mp-365 is also the uid whose spread link the share test in ReplicaReaderTest checks.
        assertEquals("mp-365", ((CarouselAdapter) yearAgo.getAdapter()).getIssueList().get(0).getIssueId());
    }
}
