/*
 * Opens the title page from the titles overview and counts its issue cells. openTab(1) shows the
 * overview, and clicking the first row starts an intent, which is taken and used to build
 * TitlePageActivity. The test waits until the page's list holds four issue-type items, then checks
 * the label showing the title's name.
 */
package se.synenia.media.reader.screens.titlepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewTest;

@RunWith(RobolectricTestRunner.class)
public class TitlePageTest {

    @Test
    public void theTitlePageOpenedFromTheOverviewListsTheTitlesIssues() throws Exception {
        StartPageActivity start = TitlesOverviewTest.openTab(1);
        waitFor(() -> start.findViewById(R.id.titles_list) != null
                && ((RecyclerView) start.findViewById(R.id.titles_list)).getChildCount() > 0);
        ((RecyclerView) start.findViewById(R.id.titles_list)).getChildAt(0).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent intent = shadowOf(start).getNextStartedActivity();

        TitlePageActivity page = Robolectric.buildActivity(TitlePageActivity.class, intent).setup().get();
        // The wait's result is not checked, so the count is asserted again on the next line.
        waitFor(() -> issueCount(page) == 4);
        assertEquals(4, issueCount(page));
        assertEquals("Morning Post", ((TextView) page.findViewById(R.id.title_label)).getText().toString());
    }

    /** The issue cells of the page's list. */
    private static int issueCount(TitlePageActivity page) {
        // The list can still be null here, in which case the loop condition fails at once and the
        // count is 0.
        RecyclerView list = page.findViewById(R.id.titleList);
        int issues = 0;
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            // Only positions whose view type is VIEW_TYPE_ISSUE count and other types add 0; for
            // the types issue, other, issue the result is 2.
            issues += list.getAdapter().getItemViewType(i) == PublicationPreviewAdapter.VIEW_TYPE_ISSUE ? 1 : 0;
        }
        return issues;
    }
}
