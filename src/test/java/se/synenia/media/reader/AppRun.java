/*
 * Helpers for waiting on asynchronous app work under Robolectric. waitFor alternates checking a
 * condition with idling the main looper and sleeping. awaitText builds on waitFor with text, which
 * flattens a view tree into the lines its shown TextViews display.
 */
package se.synenia.media.reader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Shared by the job tests: a bounded wait on the main looper, and the text a view shows. */
public final class AppRun {

    private AppRun() {}

    /** Waits up to 10 s for the condition, asking it once a round (it may take what it finds, as an Intent). */
    public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        boolean met = false;
        // The condition runs before each idle, so a true answer ends the wait at once, and 200
        // rounds of 50 ms set the bound.
        for (int i = 0; i < 200 && !(met = cond.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This runs the tasks queued by the last check, even on timeout.
        shadowOf(Looper.getMainLooper()).idle();
        return met;
    }

    /** Waits until the view shows every one of the texts; fails with what it shows then. */
    public static void awaitText(View root, String... parts) throws InterruptedException {
        // text(root) is taken anew on every check, so the latest state of the view counts.
        BooleanSupplier all = () -> java.util.Arrays.stream(parts).allMatch(text(root)::contains);
        boolean shown = waitFor(all);
        org.junit.Assert.assertTrue(text(root), shown);
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
