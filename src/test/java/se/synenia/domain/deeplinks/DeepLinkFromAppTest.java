/*
 * Checks deep links end to end. A browsable VIEW link must resolve to StartPageActivity alone, and
 * the app is then started with it. The test waits on the main looper for the screen the link
 * routes to: a title page carrying the title number, or the settings tab.
 */
package se.synenia.domain.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;

/** A link the manifest's filters take in opens the screen DeepLinkParser names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkFromAppTest {

    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // With BROWSABLE on the intent, only filters that declare that category match, as when a
        // browser opens the link.
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // There must be one handler only, so no chooser appears and no other activity competes for
        // the link.
        assertEquals(1, handlers.size());
        assertEquals(StartPageActivity.class.getName(), handlers.get(0).activityInfo.name);
        return intent.setClassName(RuntimeEnvironment.getApplication(), handlers.get(0).activityInfo.name);
    }

    @Test
    public void aTitleLinkOpensThatTitlesPage() throws Exception {
        StartPageActivity activity = StartedApp.start(link("https://reader.example/title/morning-post/1"));
        // Routing happens after the start returns, so the test polls. peek leaves the intent in
        // place for the next line to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitlePageActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 fails the check if the extra is missing, and 1 is the link's last path
        // segment.
        assertEquals(1, started.getIntExtra("ARG_TITLE_PAGE", -1));
    }

    @Test
    public void aSettingsLinkOpensTheSettingsTab() throws Exception {
        StartPageActivity activity = StartedApp.start(link("https://reader.example/settings"));
        int selected = StartedApp.tabBar(activity).getSelectedItemId();
        // The shown tab's fragment is tagged f plus the selected item id, and it appears only
        // after the looper runs.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + selected) != null);

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("f" + selected);
        assertTrue(String.valueOf(shown), shown instanceof SettingsFragment);
    }
}
