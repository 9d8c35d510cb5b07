/*
 * Opens the start page directly on its archive tab, types a query into the search field and fires
 * the keyboard's search action. It then waits for the hit count and the first hit's text to
 * appear.
 */
package se.synenia.media.reader.screens.archive;

import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.awaitText;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;

/** The archive tab searches the articles' text on the server and shows the hits. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveSearchTest {

    @Test
    public void searchShowsArticlesContainingTheText() throws Exception {
        // The ARG_OPEN_TAB extra makes the activity start on the archive tab instead of its first
        // tab.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartPageActivity.class)
                .putExtra(StartPageActivity.ARG_OPEN_TAB, "ARCHIVE");
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // The search field is waited for until it exists and is visible, so the text is never set
        // on a field that is not yet shown.
        assertTrue(waitFor(() -> root.findViewById(R.id.searchView) != null
                && root.findViewById(R.id.searchView).isShown()));

        EditText search = root.findViewById(R.id.searchView);
        search.setText("bridge");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the search key on the
        // soft keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Three of the stand-in's articles name a bridge; the first hit is today's front page article.
        awaitText(root, "3 hits", "The new bridge opened on Monday.");
    }
}
