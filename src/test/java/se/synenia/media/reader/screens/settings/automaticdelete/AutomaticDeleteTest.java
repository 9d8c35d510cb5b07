package se.synenia.media.reader.screens.settings.automaticdelete;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.utils.Preferences;

/** Job 21: the chosen number of days is what the deletion of old issues reads. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticDeleteTest {

    @Test
    public void choosingTwoDaysStoresIt() {
        AutomaticDeleteActivity activity = Robolectric.buildActivity(AutomaticDeleteActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.button_two_days)).performClick();
        assertEquals(2, Preferences.getAutoDeleteDays());
    }
}
