package se.synenia.media.reader.screens.usertitlepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static se.synenia.media.reader.AppStart.launch;
import static se.synenia.media.reader.AppStart.shows;
import static se.synenia.media.reader.AppStart.waitFor;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

    /** Job 5: with no title chosen yet, the picker opens at start; the user's pick is stored and closes it. */
    @Test
    public void pickedTitleIsStored() throws Exception {
        Preferences.setAppStartedBefore(true);
        StartPageActivity activity = launch();
        waitFor(() -> picker(activity) != null && shows(picker(activity).getView(), "Harbour Local"));
        RecyclerView list = picker(activity).getView().findViewById(R.id.title_list);
        TextView harbourLocal = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.item_text);
            if ("Harbour Local".contentEquals(item.getText())) {
                harbourLocal = item;
            }
        }
        harbourLocal.performClick();
        waitFor(() -> picker(activity) == null);

        assertNull(picker(activity));
        assertEquals(new UserTitleSelection.SelectedTitle(3), TitleManagerImpl.getInstance().getUserTitle());
    }

    private static Fragment picker(StartPageActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("user_title");
    }
}
