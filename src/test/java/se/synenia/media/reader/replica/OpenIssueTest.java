/*
 * Drives the start page to open issues and checks which activity, if any, it starts. It also
 * serves the other reader tests as helpers: mountStorage prepares storage, openFromStartPage and
 * openLinked build a StartPageActivity and return the intent it launches, nextStarted polls for
 * that intent, and find locates a shown text view. Each opening helper mounts storage before
 * building the activity, and the tests that expect an issue to open grant it on the server first.
 */
package se.synenia.media.reader.replica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.dialog.LoginModalDialog;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.StorageUtils;

/** A tap on the start page's issue header opens the granted issue in the replica reader. */
@RunWith(RobolectricTestRunner.class)
public class OpenIssueTest {

    @Test
    public void tapOnTodaysIssueOpensReplica() throws Exception {
        ContentServerListener.grant("mp-0");
        Intent started = openFromStartPage();
        assertNotNull("no reader started", started);
        assertEquals(ReplicaActivity.class.getName(), started.getComponent().getClassName());
    }

    /** An issue the server does not grant opens no reader; logged out, the login dialog is offered. */
    @Test
    public void issueNotGrantedIsRefused() throws Exception {
        // Nothing is granted here, so issue hl-0 of title 3 is one the server refuses;
        // IssueIdentifier takes the title id first, then the issue uid.
        mountStorage();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        StartPageActivity.openIssue(activity, new IssueIdentifier(3, "hl-0"));
        BooleanSupplier loginOffered = () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginModalDialog);
        waitFor(loginOffered);
        assertTrue(loginOffered.getAsBoolean());
        // Once the login dialog is up, the start page must have queued no activity start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Opening another article of an issue whose fetch is under way leaves neither article marked as opening. */
    @Test
    public void secondArticleOpenedDuringTheFetchIsNotLeftOpening() throws Exception {
        ContentServerListener.grant("mp-0");
        mountStorage();
        IssueIdentifier issue = new IssueIdentifier(1, "mp-0");
        // The two opens of the same issue's articles run back to back, so the second starts while
        // the first fetch is still under way.
        IssueDownloadService.forIssue(issue).setArticleId(1011).open();
        IssueDownloadService.forIssue(issue).setArticleId(1012).open();
        // Each poll takes the flow's first emission with blockingFirst and passes once none of its
        // entries is for this issue.
        assertTrue(waitFor(() -> IssueDownloadService.issueOpenInProgressFlow.blockingFirst().stream()
                .noneMatch(opening -> opening.getIssueIdentifier().equals(issue))));
    }

    /** Starts the launcher, taps the "Read" issue header and returns the activity it starts. */
    static Intent openFromStartPage() throws Exception {
        mountStorage();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        View root = activity.getWindow().getDecorView();
        View[] read = new View[1];
        // The header is filled in after setup, so the test polls; find accepts only a shown view.
        waitFor(() -> (read[0] = find(root, "Read")) != null);
        View clickable = read[0];
        // The label may have no click listener of its own, so the tap goes to its nearest ancestor
        // that has one, and the climb needs such an ancestor to exist.
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        return nextStarted(activity);
    }

    /** Opens an issue through the start page's own opener for links (StartPageActivity.openIssue). */
    static Intent openLinked(IssueIdentifier issue) throws Exception {
        mountStorage();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // Calls the static opener directly, with no tap, then waits for the activity it starts.
        StartPageActivity.openIssue(activity, issue);
        return nextStarted(activity);
    }

    /** The device's storage is mounted; the app's cached root (a static) is this test's folder. */
    public static void mountStorage() throws Exception {
        java.lang.reflect.Field root = StorageUtils.class.getDeclaredField("rootDirectory");
        root.setAccessible(true);
        // Clearing the cached root drops a folder that an earlier test in the same JVM left in the
        // static field.
        root.set(null, null);
        ShadowEnvironment.setExternalStorageState(
                RuntimeEnvironment.getApplication().getExternalFilesDir("/publications/"), Environment.MEDIA_MOUNTED);
    }

    static Intent nextStarted(android.app.Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and polling covers starts that happen after a delay.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static View find(View view, String text) {
        // Searches depth-first, children in order. Only a TextView whose whole text equals the
        // string and which isShown (it and every ancestor visible) matches, so hidden copies of a
        // label are skipped and the first shown one in tree order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
