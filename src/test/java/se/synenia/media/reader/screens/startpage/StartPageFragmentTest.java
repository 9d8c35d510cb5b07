package se.synenia.media.reader.screens.startpage;

import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;
import static se.synenia.media.reader.AppStart.launch;
import static se.synenia.media.reader.AppStart.shows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.activity.StartPageActivity;

@RunWith(RobolectricTestRunner.class)
public class StartPageFragmentTest {

    /** Job 2: the start page's components show the server's latest issue and the config's text part. */
    @Test
    public void startPageShowsServerIssueAndText() throws Exception {
        StartPageActivity activity = launch();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null
                && shows(activity.getSupportFragmentManager().findFragmentByTag("f0").getView(),
                        "Harbour bridge opens · Local team wins cup"));
        View page = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();

        assertTrue(shows(page, "Harbour bridge opens · Local team wins cup"));
        assertTrue(shows(page, "Today"));
        assertTrue(shows(page, "Read today's paper."));
    }
}
