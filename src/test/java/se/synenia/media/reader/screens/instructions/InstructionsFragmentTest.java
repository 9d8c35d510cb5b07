/*
 * Checks the first-run instructions against the Preferences flag that records an earlier start. On
 * a first launch, the instructions fragment fills instructions_container while the flag is still
 * false. Closing it through the get-started and dismiss buttons sets the flag, removes the
 * fragment, hides its container and leads to the fragment tagged "user_title". With the flag set
 * beforehand, launch goes straight to that fragment.
 */
package se.synenia.media.reader.screens.instructions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;
import static se.synenia.media.reader.AppStart.launch;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class InstructionsFragmentTest {

    /** The first start shows the instructions; the user closes them and the title picker follows. */
    @Test
    public void firstStartShowsInstructionsUntilClosed() throws Exception {
        StartPageActivity activity = launch();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.instructions_container) != null);
        // This view is kept for both buttons, since the dismiss button lives in the same fragment
        // view as get started.
        View instructions = activity.getSupportFragmentManager().findFragmentById(R.id.instructions_container).getView();
        assertTrue(instructions.findViewById(R.id.get_started_button).isShown());
        // The flag is still false while the instructions are on screen; it is expected to be true
        // only after they are closed.
        assertFalse(Preferences.hasAppStartedBefore());

        instructions.findViewById(R.id.get_started_button).performClick();
        // The dismiss button becomes visible after get started is clicked, so the test waits for
        // it before clicking.
        waitFor(() -> instructions.findViewById(R.id.dismiss_button).isShown());
        instructions.findViewById(R.id.dismiss_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("user_title") != null);

        assertTrue(Preferences.hasAppStartedBefore());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.instructions_container));
        assertEquals(View.GONE, activity.findViewById(R.id.instructions_container).getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("user_title"));
    }

    /** A later start goes without them. */
    @Test
    public void laterStartShowsNoInstructions() throws Exception {
        // The flag is set before launch, so the start page reads it when it is created.
        Preferences.setAppStartedBefore(true);
        StartPageActivity activity = launch();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("user_title") != null);

        // Waiting for "user_title" first ensures the start page has settled before the
        // instructions fragment's absence is checked.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.instructions_container));
    }
}
