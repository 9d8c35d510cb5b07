/*
 * Checks the user-title picker. With the app marked as started before, launching shows the picker
 * dialog under the tag "user_title" in the activity's fragment manager. Clicking the row whose
 * text is "Harbour Local" stores SelectedTitle(3) through TitleManagerImpl and closes the dialog.
 * The start page fragment, tagged "f0", then reopens the picker in its own child fragment manager,
 * where each row's check image shows whether that title is the stored one. The picker helpers look
 * the dialog up by tag, so null means it is closed.
 */
package se.synenia.media.reader.screens.usertitlepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;
import static se.synenia.media.reader.AppStart.launch;
import static se.synenia.media.reader.AppStart.shows;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class UserTitlePickerDialogTest {

    /** With no title chosen yet, the picker opens at start; the user's pick is stored and closes it. */
    @Test
    public void pickedTitleIsStored() throws Exception {
        // Set before launching, so the app that is launched sees it.
        Preferences.setAppStartedBefore(true);
        StartPageActivity activity = launch();
        // Waiting for the row text as well as the fragment makes sure the list is bound, not
        // merely that the dialog exists.
        waitFor(() -> picker(activity) != null && shows(picker(activity).getView(), "Harbour Local"));
        RecyclerView list = picker(activity).getView().findViewById(R.id.title_list);
        TextView harbourLocal = null;
        // Scans every laid-out row and keeps the last one whose text matches. If none matches,
        // harbourLocal stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.item_text);
            harbourLocal = "Harbour Local".contentEquals(item.getText()) ? item : harbourLocal;
        }
        harbourLocal.performClick();
        waitFor(() -> picker(activity) == null);

        assertNull(picker(activity));
        assertEquals(new UserTitleSelection.SelectedTitle(3), TitleManagerImpl.getInstance().getUserTitle());

        // the start page's picker button opens it again, the stored choice ticked
        Fragment startPage = activity.getSupportFragmentManager().findFragmentByTag("f0");
        startPage.getView().findViewById(R.id.user_title_picker_button).performClick();
        waitFor(() -> picker(startPage.getChildFragmentManager()) != null
                && shows(picker(startPage.getChildFragmentManager()).getView(), "Harbour Local"));
        assertTrue(checked(picker(startPage.getChildFragmentManager()), "Harbour Local"));
        assertFalse(checked(picker(startPage.getChildFragmentManager()), "Morning Post"));
    }

    /**
     * Finds the laid-out row showing the given title and reports whether its check image is
     * visible. A title with no laid-out row gives false.
     */
    private static boolean checked(Fragment picker, String title) {
        RecyclerView list = picker.getView().findViewById(R.id.title_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.item_text)).getText())) {
                return row.findViewById(R.id.check_image).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    private static Fragment picker(StartPageActivity activity) {
        return picker(activity.getSupportFragmentManager());
    }

    /**
     * Null when no fragment carries the "user_title" tag, which the test reads as the picker being
     * closed.
     */
    private static Fragment picker(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag("user_title");
    }
}
