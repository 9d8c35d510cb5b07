/*
 * Checks that a favourite marked while logged out survives login. The test opens the titles tab
 * through TitlesOverviewTest.openTab and marks the third title, "Harbour Local" (id 3), as a
 * favourite. It then opens the last tab, logs in through the login dialog and accepts the transfer
 * offer dialog. Afterwards the favourites in TitleManagerImpl must hold both id 3 and id 1, so the
 * marked title ends up alongside id 1.
 */
package se.synenia.media.reader.titlemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewTest;

@RunWith(RobolectricTestRunner.class)
public class TransferFavoritesTest {

    @Test
    public void aFavouriteMarkedBeforeLoginIsCarriedOverToTheAccount() throws Exception {
        StartPageActivity activity = TitlesOverviewTest.openTab(1);
        waitFor(() -> activity.findViewById(R.id.titles_list) != null
                && ((RecyclerView) activity.findViewById(R.id.titles_list)).getAdapter().getItemCount() == 3);
        RecyclerView titles = activity.findViewById(R.id.titles_list);
        // The third row may not be laid out at first. Scrolling and then waiting for the view
        // holder at adapter position 2 makes sure it is bound before it is read.
        titles.scrollToPosition(2);
        waitFor(() -> titles.findViewHolderForAdapterPosition(2) != null);
        View harbourLocal = titles.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Harbour Local",
                ((TextView) harbourLocal.findViewById(R.id.issue_item_title_text)).getText().toString());
        harbourLocal.findViewById(R.id.title_icon).performClick();
        waitFor(() -> TitleManagerImpl.getInstance().favoriteTitlesIds().contains(3));

        // The tab bar's first child holds the tab buttons, and the last of them is clicked. The
        // login_button found next is looked up in the whole activity.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> login(activity) != null);
        View form = login(activity).requireView();
        ((EditText) form.findViewById(R.id.username_input)).setText("reader@example.com");
        ((EditText) form.findViewById(R.id.password_input)).setText("reader-pass-1");
        // This login_button is the form's own, found inside the dialog's view, unlike the one
        // clicked before it.
        form.findViewById(R.id.login_button).performClick();

        // The expected title is taken from the base module's string resource, so the check follows
        // that resource rather than a fixed text.
        String offer = activity.getString(se.synenia.media.reader.base.R.string.transfer_favorite_title);
        // getLatestDialog returns the most recently created dialog. Requiring the ok button and
        // isShowing rules out an earlier dialog or one that is not shown yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(offer, ((TextView) dialog.findViewById(R.id.title_label)).getText().toString());
        dialog.findViewById(R.id.ok_button).performClick();
        // Both ids must be present at once before asserting. Waiting for id 1 alone could pass
        // before the transfer has finished.
        waitFor(() -> TitleManagerImpl.getInstance().favoriteTitlesIds().contains(3)
                && TitleManagerImpl.getInstance().favoriteTitlesIds().contains(1));
        assertTrue(TitleManagerImpl.getInstance().favoriteTitlesIds().contains(3));
        assertTrue(TitleManagerImpl.getInstance().favoriteTitlesIds().contains(1));
    }

    private static Fragment login(StartPageActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("LoginModalDialog");
    }
}
