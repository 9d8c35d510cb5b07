/*
 * Checks the start page's content against the server and the config, and checks a download
 * progress layout's percent text. The first test waits until the fragment tagged f0 shows the
 * headline line, then reads the year-ago carousel next to its label. The second test adds the
 * layout's children by hand and calls onFinishInflate before setting the progress.
 */
package se.synenia.media.reader.screens.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;
import static se.synenia.media.reader.AppStart.launch;
import static se.synenia.media.reader.AppStart.shows;
import static se.synenia.media.reader.replica.OpenIssueTest.find;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.widget.startpage.CarouselAdapter;
import se.synenia.media.reader.widget.startpage.DownloadProgressLayout;

@RunWith(RobolectricTestRunner.class)
public class StartPageFragmentTest {

    /**
     * The start page's components show the server's latest issue, the config's text part and, in the row of
     * the config's one-year offset, the issue of a year ago.
     */
    @Test
    public void startPageShowsServerIssueAndText() throws Exception {
        StartPageActivity activity = launch();
        // The fragment and its joined headlines appear only after loading, so both are awaited
        // together before the page is read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null
                && shows(activity.getSupportFragmentManager().findFragmentByTag("f0").getView(),
                        "Harbour bridge opens · Local team wins cup"));
        View page = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();

        assertTrue(shows(page, "Harbour bridge opens · Local team wins cup"));
        assertTrue(shows(page, "Today"));
        assertTrue(shows(page, "Read today's paper."));
        waitFor(() -> find(page, "One year ago") != null);
        // The label's parent is its row, so findViewById on it finds the carousel in that same row
        // and not another row's.
        RecyclerView yearAgo = ((View) find(page, "One year ago").getParent()).findViewById(R.id.carousel_view);
        waitFor(() -> yearAgo.getAdapter().getItemCount() > 0);
        // Exactly one issue, mp-365, must fall in the one-year-ago row.
        assertEquals(1, yearAgo.getAdapter().getItemCount());
        assertEquals("mp-365", ((CarouselAdapter) yearAgo.getAdapter()).getIssueList().get(0).getIssueId());
    }

    /** A download progress layout with its bar, text and cancel button, once inflated, shows the progress. */
    @Test
    public void downloadProgressShowsPercent() {
        DownloadProgressLayout layout = new DownloadProgressLayout(RuntimeEnvironment.getApplication());
        int[] ids = {R.id.progress_bar, R.id.progress_bar_text, R.id.cancel_button};
        for (int id : ids) {
            // The progress bar id gets a ProgressBar, and the text and cancel ids get plain
            // TextViews, each carrying the id the layout looks for.
            View child = id == R.id.progress_bar ? new ProgressBar(layout.getContext()) : new TextView(layout.getContext());
            child.setId(id);
            layout.addView(child);
        }
        // Called directly because nothing was inflated from XML, and only after the children are
        // added, so the layout can find them by id.
        layout.onFinishInflate();
        layout.setProgress(40);
        assertEquals("40%", ((TextView) layout.findViewById(R.id.progress_bar_text)).getText().toString());
    }
}
