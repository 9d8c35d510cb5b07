/*
 * Launches the app and checks the start page's tab bar. The first test checks that the config
 * fetched at start is stored, that the tabs are built from it, and that a later request is
 * answered from the store. The second taps each tab and checks that the fragment shown under the
 * tag "f" plus the tab's id has the expected class and is resumed.
 */
package se.synenia.media.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;
import static se.synenia.media.reader.AppStart.launch;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.mycontent.MyContentFragment;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewFragment;
import se.synenia.media.reader.utils.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    /** The launcher fetches the config from the server, stores it and builds the tabs from it. */
    @Test
    public void startLoadsAndStoresConfigAndBuildsTabs() throws Exception {
        StartPageActivity activity = launch();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.tab_bar)).getMenu();
        // Both conditions are waited for, since the tab bar and the stored config are checked
        // separately below.
        waitFor(() -> menu.size() > 0 && StorageUtils.loadAppConfig() != null);

        // title page and archive search are on; the About custom tab gives way to the five-item limit
        assertEquals(5, menu.size());
        assertTrue(StorageUtils.loadAppConfig().contains("Example Reader"));
        // stored with its date: the next request is answered from the store
        assertFalse(AppConfigurationManager.getInstance().requestAppConfiguration(false).blockingFirst().fetchedOnline);
    }

    /** Tapping a tab shows its screen. */
    @Test
    public void tappedTabsOpenTheirFragments() throws Exception {
        StartPageActivity activity = launch();
        BottomNavigationView tabBar = activity.findViewById(R.id.tab_bar);
        waitFor(() -> tabBar.getMenu().size() > 0);
        Class<?>[] expected = {StartPageFragment.class, TitlesOverviewFragment.class, MyContentFragment.class,
                ArchiveFragment.class, SettingsFragment.class};
        // The menu item ids are taken as 0 to 4, indexing expected and forming the tags, so
        // tapping id 3 expects an ArchiveFragment under "f3"; tab 0 comes last so every tap
        // changes the selection.
        for (int i : new int[] {1, 2, 3, 4, 0}) {
            tabBar.findViewById(i).performClick();
            int tab = i;
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + tab) != null
                    && activity.getSupportFragmentManager().findFragmentByTag("f" + tab).isResumed());
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertEquals(expected[i], shown.getClass());
            assertTrue(shown.isResumed());
        }
    }
}
