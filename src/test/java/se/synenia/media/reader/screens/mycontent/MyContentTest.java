/*
 * Follows a favourite from the titles overview into the my-content tab.
 * TitlesOverviewTest.openTab(1) opens the overview, and the first row's icon marks title 1 if
 * TitleManagerImpl does not already list it. The third tab is then clicked, and the favourites
 * list inside that tab's fragment_container must hold exactly that title. Clicking its row starts
 * TitlePageActivity.
 */
package se.synenia.media.reader.screens.mycontent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewTest;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MyContentTest {

    @Test
    public void aTitleMarkedInTheOverviewIsListedUnderFavouritesAndOpensItsPage() throws Exception {
        StartPageActivity activity = TitlesOverviewTest.openTab(1);
        waitFor(() -> activity.findViewById(R.id.titles_list) != null
                && ((RecyclerView) activity.findViewById(R.id.titles_list)).getChildCount() > 0);
        // The click happens only when title 1 is missing, so an already-marked title is left alone
        // and the test holds whatever state the manager starts in.
        if (!TitleManagerImpl.getInstance().favoriteTitlesIds().contains(1)) {
            ((RecyclerView) activity.findViewById(R.id.titles_list)).getChildAt(0)
                    .findViewById(R.id.title_icon).performClick();
        }

        // The tab bar's first child is the group holding the tabs, and index 2 is the third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // This parent is the whole tab's view, so the favourites list is searched for inside it
        // and not in other tabs.
        View myContent = (View) activity.findViewById(R.id.my_content_tab_layout).getParent();
        // Requiring exactly one child also rules out a list that still shows other titles.
        waitFor(() -> favourites(myContent) != null && favourites(myContent).getChildCount() == 1);
        RecyclerView favourites = favourites(myContent);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Morning Post", ((TextView) favourites.getChildAt(0)
                .findViewById(R.id.issue_item_title_text)).getText().toString());

        favourites.getChildAt(0).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can still take it on the next
        // line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitlePageActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Searching through fragment_container keeps the overview tab's list, which has the same
     * titles_list id, from being found instead.
     */
    private static RecyclerView favourites(View myContent) {
        return myContent.findViewById(R.id.fragment_container).findViewById(R.id.titles_list);
    }
}
