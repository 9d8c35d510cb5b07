/*
 * Runs two flows against the PlayStore class and the content server listener. The first opens
 * "Harbour Local" from the titles tab, builds TitlePageActivity from the recorded intent, taps its
 * issue cell to get the purchase dialog and tries to buy. The second clicks restore purchases on
 * the settings tab twice, once before and once after PlayStore.markPaid. Both count
 * ContentServerListener.purchaseReports before acting and compare afterwards, so only reports sent
 * during the step are judged. The static helpers return null or -1 while a list is not ready,
 * which lets waitFor poll them.
 */
package se.synenia.media.reader.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.AppRun;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.R;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.StartPageTabs;
import se.synenia.media.reader.replica.OpenIssueTest;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.utils.Preferences;
import stubs.playstore.PlayStore;

/**
 * Buying against the Play store stand-in, where nothing is paid: a refused issue's buy control reaches the store, the
 * purchase flow ends without a purchase and the issue stays refused; restore finds nothing and says so, and once the
 * test's own call marks the subscription paid, restore reports it to the server (Device.purchase).
 */
@RunWith(RobolectricTestRunner.class)
public class BillingUnpaidTest {

    @Test
    public void buyingARefusedIssueEndsWithoutAPurchaseAndTheIssueStaysRefused() throws Exception {
        OpenIssueTest.mountStorage();
        StartPageActivity start = StartedApp.start();
        View titles = StartedApp.openTab(start, StartPageTabs.TITLES_OVERVIEW).requireView();
        RecyclerView list = titles.findViewById(R.id.titles_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.scrollToPosition(2); // as the user scrolls down to the third title
        // A one-element array lets the waitFor lambda hand the found row back, since a lambda
        // cannot assign a local variable.
        View[] row = new View[1];
        assertTrue(waitFor(() -> (row[0] = row(list, "Harbour Local")) != null));
        row[0].performClick();
        assertTrue(waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        // Robolectric records startActivity rather than running it, so the title page is built
        // here from the recorded intent.
        TitlePageActivity page = Robolectric.buildActivity(TitlePageActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // A baseline for the report count; a successful purchase would add a report beyond it.
        int reported = ContentServerListener.purchaseReports().size();

        // the store's prices on the purchase offer for the refused issue
        View offer = tapTheIssue(page);
        AppRun.awaitText(offer, "Buy for €2.00", "Subscribe 1 month for €9.00");
        OpenIssueTest.find(offer, "Buy for €2.00").performClick();
        // Checked straight after the click: the flow stays in progress until the store answers. It
        // must then end with no current purchase, no new report and the purchase dialog gone.
        assertTrue(page.getBillingManager().isPurchaseInProgress());
        assertTrue(waitFor(() -> !page.getBillingManager().isPurchaseInProgress()));
        assertNull(Preferences.getCurrentPurchase().getIssueIdentifier());
        assertEquals(reported, ContentServerListener.purchaseReports().size());
        assertNull(offer(page));

        // still refused: the issue offers the purchase again, and no reader opens
        AppRun.awaitText(tapTheIssue(page), "Buy for €2.00");
        // No activity was started from the title page, so no reader opened.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void restoreFindsNothingAndSaysSoUntilTheSubscriptionIsPaidThenReportsIt() throws Exception {
        StartPageActivity start = StartedApp.start();
        View settings = StartedApp.openTab(start, StartPageTabs.SETTINGS).requireView();
        View restore = settings.findViewById(R.id.restore_purchases_button);
        assertTrue(restore.isShown());
        int reported = ContentServerListener.purchaseReports().size();

        restore.performClick();
        // Searched from the window's decor view, so the message is found wherever in the window it
        // is shown.
        AppRun.awaitText(start.getWindow().getDecorView(), "No subscriptions found");
        assertEquals(reported, ContentServerListener.purchaseReports().size());

        // Marks the product as paid, so the second restore finds a subscription to report.
        PlayStore.markPaid("harbour_local_monthly");
        restore.performClick();
        assertTrue(waitFor(() -> reports().size() > reported));
        // The entry at index reported is the first one sent after the baseline. Its product name
        // must be the paid subscription and its package name this app's.
        Map<String, Object> report = reports().get(reported);
        assertEquals("harbour_local_monthly", report.get("product_name"));
        assertEquals(start.getPackageName(), report.get("package_name"));
    }

    /** Taps the title page's (only) issue and gives the purchase offer shown for it. */
    private static View tapTheIssue(TitlePageActivity page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.titleList);
        // issuePosition stays -1 until the adapter holds an issue item, so this wait also covers
        // the title page loading.
        assertTrue(waitFor(() -> list.getAdapter() != null && issuePosition(list) >= 0));
        list.scrollToPosition(issuePosition(list)); // as the user scrolls down to the issue
        View[] issue = new View[1];
        assertTrue(waitFor(() -> (issue[0] = issueCell(list)) != null));
        issue[0].findViewById(R.id.archive_issue_cell_inner_holder).performClick();
        assertTrue(waitFor(() -> offer(page) != null && offer(page).getView() != null));
        return offer(page).requireView();
    }

    private static DialogFragment offer(TitlePageActivity page) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PurchaseModalDialog");
    }

    /**
     * Returns the adapter position of the first item with the issue view type, or -1 if there is
     * none. It works on adapter data, so the item need not be laid out.
     */
    private static int issuePosition(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == PublicationPreviewAdapter.VIEW_TYPE_ISSUE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike issuePosition, this looks only at laid-out children, so it stays null until the
     * scrolled-to cell is attached. A null list also gives null.
     */
    private static View issueCell(RecyclerView list) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == PublicationPreviewAdapter.VIEW_TYPE_ISSUE) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the first laid-out row containing the title text, or null; a missing list counts as
     * having no rows.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (OpenIssueTest.find(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Turns any exception from purchaseReports into an AssertionError, so the call can sit inside
     * a waitFor lambda.
     */
    private static List<Map<String, Object>> reports() {
        try {
            return ContentServerListener.purchaseReports();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
