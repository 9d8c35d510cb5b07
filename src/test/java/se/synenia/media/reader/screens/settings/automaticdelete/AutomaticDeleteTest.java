/*
 * Checks the automatic-delete setting end to end. One test clicks the two-days button and reads
 * the stored day count from Preferences. The other records a downloaded issue in IssueInfoCache,
 * creates its directory and sets two days. It then clears TitleCache's static instance by
 * reflection, as a new process would start, and starts the app again, expecting the issue's
 * directory to be removed.
 */
package se.synenia.media.reader.screens.settings.automaticdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import android.widget.RadioButton;

import java.io.File;
import java.lang.reflect.Field;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.R;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;

/** The chosen number of days is what the deletion of old issues reads. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticDeleteTest {

    @Test
    public void choosingTwoDaysStoresIt() {
        // setup() creates and resumes the screen, so its radio buttons exist and can be clicked.
        AutomaticDeleteActivity activity = Robolectric.buildActivity(AutomaticDeleteActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.button_two_days)).performClick();
        assertEquals(2, Preferences.getAutoDeleteDays());
    }

    @Test
    public void atTheNextStartAnIssueDownloadedLongerAgoIsDeleted() throws Exception {
        AppStart.mountStorage();
        StartedApp.start();
        // The first start must have loaded the titles before an issue of title 1 is added.
        assertTrue(waitFor(() -> StorageUtils.loadTitlesList() != null));
        IssueInfo old = new IssueInfo(1, "mp-old", null, new LocalDate(2026, 3, 2), null);
        // Ten days ago against a limit of two: 10 > 2, so the issue is older than the chosen
        // number of days.
        old.mDownloadedDate = DateTime.now().minusDays(10);
        IssueInfoCache.update(old);
        File issueDir = new File(StorageUtils.getIssueDir(new IssueIdentifier(1, "mp-old")));
        // mkdirs returns false when the directory already exists, so this also shows it was not
        // there before.
        assertTrue(issueDir.mkdirs());
        Preferences.setAutoDeleteDays(2);

        // a cold start: the new process holds no titles yet
        Field titles = TitleCache.class.getDeclaredField("instance");
        titles.setAccessible(true);
        // Setting the static field to null drops the cached titles, so the second start loads them
        // again as a cold start would.
        titles.set(null, null);
        StartedApp.start();
        assertTrue(waitFor(() -> !issueDir.exists()));
    }
}
