/*
 * Starts the launcher activity as a user would, after resetting the static state that one test's
 * run would otherwise pass on to the next: the stored consent, the consent module's change
 * subscription and the snackbar queue. The reset happens before the activity is built, and start
 * returns only once the tab bar has items. Callers can then pick tabs by enum or by title prefix
 * with openTab. A picked tab's fragment is found under the tag "f" plus the menu item id.
 */
package se.synenia.media.reader;

import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.StartPageTabs;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage;
import se.synenia.media.reader.utils.SnackBarHelper;
import stubs.playstore.PlayStore;

/** The app as a user starts it (the launcher activity with the given Intent), and its tabs as a user taps them. */
public final class StartedApp {

    private StartedApp() {
    }

    /**
     * The statics are reset before buildActivity, because setup() runs the activity's lifecycle up
     * to resume and would meet whatever the earlier test left. The final wait means callers may
     * call openTab at once.
     */
    public static StartPageActivity start(Intent intent) throws InterruptedException {
        // a fresh install: the consent singleton keeps no answer of an earlier test
        PrenlyConsentStorage.Companion.instance(RuntimeEnvironment.getApplication()).clearConsentData();
        try {
            // The field is static, so get and set take null as their target; setting it to null
            // drops any subscription an earlier start stored there.
            Field module = ConsentManagementModuleHolder.class.getDeclaredField("cmpChangesSubscription");
            module.setAccessible(true);
            module.set(null, null);
            // a fresh process: no snackbar of an earlier test waits in the app's queue (a static)
            Field snackbars = SnackBarHelper.class.getDeclaredField("snackbarQueue");
            snackbars.setAccessible(true);
            ((java.util.List<?>) snackbars.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field shows up as a test failure rather than a checked
            // exception every caller must declare.
            throw new AssertionError(e);
        }
        PlayStore.install();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, intent).setup().get();
        waitFor(() -> tabBar(activity).getMenu().size() > 0);
        return activity;
    }

    public static StartPageActivity start() throws InterruptedException {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static BottomNavigationView tabBar(StartPageActivity activity) {
        return activity.findViewById(R.id.tab_bar);
    }

    /** Taps the tab of the given kind and gives the fragment it shows. */
    public static Fragment openTab(StartPageActivity activity, StartPageTabs tab) throws InterruptedException {
        // The enum's ordinal indexes the tab_names array, so the enum order must match the array
        // order; the name found there is then matched by prefix.
        return openTab(activity, activity.getResources().getStringArray(R.array.tab_names)[tab.ordinal()]);
    }

    /** Taps the tab whose name starts with the given text. */
    public static Fragment openTab(StartPageActivity activity, String name) throws InterruptedException {
        Menu menu = tabBar(activity).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The first item whose title starts with name wins, so a name that is a prefix of two
            // titles picks the earlier tab.
            if (menu.getItem(i).getTitle().toString().startsWith(name)) {
                tabBar(activity).setSelectedItemId(menu.getItem(i).getItemId());
                // Fragments are tagged "f" plus the menu item id, so item id 2 gives the tag "f2";
                // the wait ends once the fragment manager has added it.
                String tag = "f" + menu.getItem(i).getItemId();
                waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
                return activity.getSupportFragmentManager().findFragmentByTag(tag);
            }
        }
        // Reached only when no item's title starts with name.
        throw new AssertionError("no tab " + name);
    }
}
