/*
 * Opens a replica issue as a link would and follows where its controls lead: the overview button
 * to a page list, the overview's spread across recreation, the share button to a chooser with the
 * spread's link, and paging to an ad dialog. open grants the issue, has OpenIssueTest.openLinked
 * start it from the start page, and builds ReplicaActivity from the intent that start produced, so
 * the reader gets the same extras the app passes.
 */
package se.synenia.media.reader.replica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.R;
import se.synenia.media.reader.dialog.InterstitialModalDialog;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity;

/** What the replica reader's buttons and pages lead to. */
@RunWith(RobolectricTestRunner.class)
public class ReplicaReaderTest {

    private static ReplicaActivity open(String uid, int titleId) throws Exception {
        ContentServerListener.grant(uid);
        return Robolectric.buildActivity(ReplicaActivity.class,
                OpenIssueTest.openLinked(new IssueIdentifier(titleId, uid))).setup().get();
    }

    /** The overview button opens the overview, which lists the issue's spreads. */
    @Test
    public void overviewListsPages() throws Exception {
        ReplicaActivity replica = open("mp-1", 1);
        replica.findViewById(R.id.replica_overview_button).performClick();
        // nextStarted consumes the started intent, and that same intent then builds the overview
        // activity.
        Intent intent = OpenIssueTest.nextStarted(replica);
        assertEquals(ReplicaOverviewActivity.class.getName(), intent.getComponent().getClassName());
        ReplicaOverviewActivity overview = Robolectric.buildActivity(ReplicaOverviewActivity.class, intent).setup().get();
        RecyclerView list = overview.findViewById(R.id.replica_overview_recyclerview);
        // The list's adapter is set and filled after setup, so the test polls until it reports
        // items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue("no pages listed", list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** The overview keeps the spread it was opened at when it is recreated, as on rotation. */
    @Test
    public void overviewKeepsSpreadWhenRecreated() throws Exception {
        ReplicaActivity replica = open("mp-1", 1);
        // Queues an overview start at spread 1; the controller below builds exactly the intent
        // this call queued.
        ReplicaOverviewActivity.startActivity(replica, null, replica.getIssue(), 1);
        ActivityController<ReplicaOverviewActivity> overview =
                Robolectric.buildActivity(ReplicaOverviewActivity.class, OpenIssueTest.nextStarted(replica)).setup();
        // ActivityController.recreate saves the state and builds a new instance, and the new
        // instance must still report spread 1.
        assertEquals(1, overview.recreate().get().spreadPos);
    }

    /** The share button asks the server for the spread's link and offers it to share. */
    @Test
    public void shareSpreadOffersLink() throws Exception {
        ReplicaActivity replica = open("mp-365", 1);
        replica.findViewById(R.id.share_button).performClick();
        Intent chooser = OpenIssueTest.nextStarted(replica);
        assertNotNull("nothing shared", chooser);
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the shared text is on that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link must carry the issue uid and the spread's id in its share path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/share/mp-365/spreads/10301"));
    }

    /** Turning the pages of Weekend Magazine shows its ad (its pages are zero-based: [2] is page 3). */
    @Test
    public void adShownOnPageThree() throws Exception {
        ReplicaActivity replica = open("wm-2", 2);
        WebView[] ad = new WebView[1];
        // Registered before any paging so the dialog's web view is caught as its view is created;
        // false leaves out fragments in child managers.
        replica.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        if (f instanceof InterstitialModalDialog) {
                            ad[0] = v.findViewById(R.id.web_view_interstitial);
                        }
                    }
                }, false);
        // Runs twice, for page values 2 and 3, with one next-page click each, which moves from the
        // first page to index 2.
        for (int page = 2; page <= 3; page++) {
            // A condition that never holds makes each wait last until waitFor stops waiting, a
            // pause before each click.
            waitFor(() -> false);
            replica.findViewById(R.id.nextPageView).performClick();
        }
        // The ad counts as shown only once its web view has been given data through
        // loadDataWithBaseURL.
        waitFor(() -> ad[0] != null && shadowOf(ad[0]).getLastLoadDataWithBaseURL() != null);
        assertNotNull("no ad shown", ad[0]);
        assertTrue(shadowOf(ad[0]).getLastLoadDataWithBaseURL().data.contains("Spring sale"));
    }
}
