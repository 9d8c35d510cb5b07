/*
 * Robolectric tests of the titles screen. The first test launches the app, opens tab 1 and waits
 * until the list shows three titles. It then toggles the first title's favourite icon, checks that
 * the favourite set flips, and taps the row to check that a TitlePageActivity intent for title 1
 * is started. The second test runs FetchTitlesJob directly on the test thread and waits for its
 * online callback. openTab is public and static so that other test classes can launch the app and
 * pick a tab the same way.
 */
package se.synenia.media.reader.screens.titlesoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.job.FetchTitlesJob;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class TitlesOverviewTest {

    @Test
    public void titlesAreListedAFavouriteIsMarkedAndATapOpensTheTitlePage() throws Exception {
        StartPageActivity activity = openTab(1);
        // The conditions are joined with && so the casts only run once the list exists. The test
        // needs three adapter items and at least one laid-out child, because getChildAt(0) below
        // returns null until a row is laid out.
        waitFor(() -> activity.findViewById(R.id.titles_list) != null
                && ((RecyclerView) activity.findViewById(R.id.titles_list)).getAdapter().getItemCount() == 3
                && ((RecyclerView) activity.findViewById(R.id.titles_list)).getChildCount() > 0);
        RecyclerView titles = activity.findViewById(R.id.titles_list);
        assertEquals("Morning Post",
                ((TextView) titles.getChildAt(0).findViewById(R.id.issue_item_title_text)).getText().toString());

        // The current favourite state is read rather than assumed, so the test holds whichever
        // state earlier runs left behind; the click is expected to invert it.
        boolean favourite = TitleManagerImpl.getInstance().favoriteTitlesIds().contains(1);
        titles.getChildAt(0).findViewById(R.id.title_icon).performClick();
        // waitFor's result is not checked here; if the toggle never lands, it is the assertEquals
        // on the next line that fails.
        waitFor(() -> TitleManagerImpl.getInstance().favoriteTitlesIds().contains(1) != favourite);
        assertEquals(!favourite, TitleManagerImpl.getInstance().favoriteTitlesIds().contains(1));

        titles.getChildAt(0).performClick();
        // peekNextStartedActivity does not consume the intent, so polling it is harmless;
        // getNextStartedActivity then takes it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitlePageActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of matching the expected
        // id 1.
        assertEquals(1, started.getIntExtra("ARG_TITLE_PAGE", 0));
    }

    /** A titles fetch run on the main thread still delivers the server's titles. */
    @Test
    public void titlesFetchRunOnTheMainThreadDeliversTheServersTitles() throws Exception {
        // Each online delivery is appended here so the test thread can see it after run() returns
        // or later.
        List<List<Title>> online = new ArrayList<>();
        // Only onFetchedOnline records anything. An error or an offline-only result leaves the
        // list empty, so the waitFor assertion below fails.
        new FetchTitlesJob(true, false) {
            @Override
            public void onError(Throwable throwable) {}

            @Override
            public void onFetchedOffline(List<Title> titles) {}

            @Override
            public void onFetchedOnline(List<Title> titles) {
                online.add(titles);
            }
        }.run();
        assertTrue(waitFor(() -> !online.isEmpty()));
        // Only the first online delivery is checked, and it must hold exactly three titles.
        assertEquals(3, online.get(0).size());
    }

    /** Launches the app as the launcher does and taps the given tab of its tab bar (past the end: the last). */
    public static StartPageActivity openTab(int index) throws InterruptedException {
        // as on a phone, the storage that holds the app's files is mounted
        ShadowEnvironment.setExternalStorageState(new File("/"), Environment.MEDIA_MOUNTED);
        // The intent comes from the package manager, so the activity starts with the same intent
        // the launcher would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        ViewGroup tabBar = activity.findViewById(R.id.tab_bar);
        // The tabs are the children of the tab bar's first child, not of the bar itself.
        ViewGroup tabs = (ViewGroup) tabBar.getChildAt(0);
        // The wait stops once the wanted tab exists, or once five tabs exist if the index is past
        // 4. For example, index 1 waits for 2 children, and index 9 waits for 5 children.
        waitFor(() -> tabs.getChildCount() > Math.min(index, 4));
        // The index is clamped to the last existing tab, so openTab(9) with five tabs clicks child
        // 4.
        tabs.getChildAt(Math.min(index, tabs.getChildCount() - 1)).performClick();
        return activity;
    }
}
