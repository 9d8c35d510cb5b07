/*
 * Runs three starts of the app against one stored state to check when a rating is requested. The
 * first start accepts every consent purpose and marks title 1's four latest issues as read. The
 * second start must show the rating dialog, whose OK requests a review and stores when the dialog
 * was shown. The third start must show no dialog. The dialog is found by its message text among
 * the shown dialogs, and the review request is found by a log line.
 */
package se.synenia.media.reader.ratingsmanger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.R;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.IssuesDataSource;

/**
 * With the consent to recurring rating requests, a start after four issues of a title were read asks for
 * a rating; the answer is kept, and a start within sixty days does not ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingRequestTest {

    @After
    public void forgetTheAnswer() {
        // the consent singleton outlives this test's application
        PrenlyConsentStorage.Companion.instance(RuntimeEnvironment.getApplication()).clearConsentData();
    }

    @Test
    public void aStartAfterFourReadIssuesAsksOnceInSixtyDays() throws Exception {
        // a fresh install: the user accepts every purpose, which includes the rating requests
        AppStart.mountStorage();
        StartPageActivity first = StartedApp.start();
        // The consent intro is added as a fragment after start-up, so it is polled before its
        // approve-all button is clicked.
        waitFor(() -> first.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG) != null);
        ((PrenlyCmpIntroDialog) first.getSupportFragmentManager().findFragmentByTag(PrenlyCmpIntroDialog.TAG))
                .requireView().findViewById(se.synenia.media.reader.consentmanagement.R.id.cmp_button_approve_all).performClick();
        waitFor(() -> ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.RECURRING_RATING_REQUEST));
        assertTrue(ConsentManagementModuleHolder.hasConsentForFeature(Cmp.Feature.RECURRING_RATING_REQUEST));

        // the user reads the four Morning Post issues (an opened issue is marked read so)
        waitFor(() -> IssuesDataSource.getLatestIssues(1, 7).size() == 4);
        // The list is read again after the wait. Each of its four issues gets a read flag through
        // its cache writer, and commit stores it.
        for (IssueInfo issue : IssuesDataSource.getLatestIssues(1, 7)) {
            IssueInfoCache.getWriter(issue.getIdentifier()).setRead(true).commit();
        }
        assertNull("asked before the consent", ratingDialog());

        // A second launcher start runs the rating check against the stored reads and consent.
        StartPageActivity second = startAgain();
        waitFor(() -> ratingDialog() != null);
        Dialog ask = ratingDialog();
        assertNotNull("the start did not ask for a rating", ask);
        ask.findViewById(R.id.ok_button).performClick();
        // The dialog must close on OK before the review request is looked for.
        waitFor(() -> !ask.isShowing());
        // yes requests Play's review flow; with no Play Store here the request fails, as on such a device
        waitFor(() -> reviewRequestFailed());
        assertTrue("no review flow requested", reviewRequestFailed());
        // The stored show time is read through a storage built on the second activity; a value
        // above zero means it was written.
        assertTrue(new RatingsStorageImpl(second).lastTimeRateAppShowed() > 0);

        startAgain();
        // the check runs once the config is read; give it three seconds
        for (int i = 0; i < 60 && ratingDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull("asked again within sixty days", ratingDialog());
    }

    private static StartPageActivity startAgain() throws InterruptedException {
        // A MAIN/LAUNCHER intent makes the start look like a tap on the app icon, and the tab
        // bar's filled menu marks start-up as done.
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        waitFor(() -> StartedApp.tabBar(activity).getMenu().size() > 0);
        return activity;
    }

    private static boolean reviewRequestFailed() {
        // Both parts are matched: the prefix picks the app's review log line, and the exception
        // name shows the failure came as a ReviewException.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("In-app review could not be requested")
                && log.msg.contains("ReviewException"));
    }

    /** The shown dialog that asks for a rating, or null. */
    private static Dialog ratingDialog() {
        String question = RuntimeEnvironment.getApplication().getString(se.synenia.media.reader.base.R.string.rate_app_description);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.message_label);
            // isShowing drops dialogs that were shown earlier and since dismissed; contentEquals
            // compares the label's CharSequence directly.
            if (dialog.isShowing() && message != null && question.contentEquals(message.getText())) {
                return dialog;
            }
        }
        return null;
    }
}
