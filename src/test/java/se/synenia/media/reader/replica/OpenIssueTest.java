package se.synenia.media.reader.replica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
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

import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.activity.StartPageActivity;

/** Job 8: a tap on the start page's issue header opens the granted issue in the replica reader. */
@RunWith(RobolectricTestRunner.class)
public class OpenIssueTest {

    @Test
    public void tapOnTodaysIssueOpensReplica() throws Exception {
        ContentServerListener.grant("mp-0");
        Intent started = openFromStartPage();
        assertNotNull("no reader started", started);
        assertEquals(ReplicaActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Starts the launcher, taps the "Read" issue header and returns the activity it starts. */
    static Intent openFromStartPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(
                RuntimeEnvironment.getApplication().getExternalFilesDir("/publications/"), Environment.MEDIA_MOUNTED);
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        View root = activity.getWindow().getDecorView();
        View[] read = new View[1];
        waitFor(() -> (read[0] = find(root, "Read")) != null);
        View clickable = read[0];
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static View find(View view, String text) {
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

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
