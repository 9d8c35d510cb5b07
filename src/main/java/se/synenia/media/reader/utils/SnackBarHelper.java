/*
 * Shows Material snackbars over the current activity's content view, each tinted with the top bar
 * color. Every show method builds a snackbar, attaches snackbarCallback and hands it to
 * addToQueue. The queue is a static list shared by all callers. The head of the list is the
 * snackbar being shown, and the callback removes each dismissed snackbar and shows the next one,
 * so they appear one after another.
 */
package se.synenia.media.reader.utils;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;

public class SnackBarHelper {
    /**
     * Order is display order and index 0 is the snackbar on screen. Entries leave the list only in
     * snackbarCallback.onDismissed.
     */
    private static List<Snackbar> snackbarQueue = new ArrayList<>();

    /**
     * When three snackbars are already queued, the new one is dropped and never shown. The head is
     * shown on every call: with an empty queue, adding A shows A at once; adding B to [A] gives
     * [A, B] and calls A.show() again while B waits.
     */
    private static void addToQueue(Snackbar snackBar) {

        //Limit snackbars to 3 at a time
        if (snackbarQueue.size() < 3) {
            snackbarQueue.add(snackBar);
        }

        if (snackbarQueue.size() > 0) {
            snackbarQueue.get(0).show();
        }
    }

    /**
     * Shows the text for 2000 ms with a dismiss action labelled from R.string.snackbar_dismiss.
     */
    public static void showSnackBar(String text) {
        View view = getView();
        if (view == null) {
            return;
        }
        // A positive duration is taken as milliseconds, in contrast to the Snackbar.LENGTH_*
        // constants.
        final Snackbar snackBar = Snackbar.make(view, text, 2000);
        // Without this callback a dismissed snackbar would stay at the head, the queue would stop
        // advancing, and after three entries every later snackbar would be dropped.
        snackBar.addCallback(new snackbarCallback());
        snackBar.getView().setBackgroundColor(Preferences.getTopbarColor());
        snackBar.getView();
        int snackbar_dismiss = R.string.snackbar_dismiss;
        View.OnClickListener onClickListener = view1 -> snackBar.dismiss();
        snackBar.setAction(
                snackBar.getContext().getText(snackbar_dismiss), onClickListener);
        addToQueue(snackBar);
    }

    /**
     * Same as showSnackBar, but the action label and listener come from the caller, and the
     * duration is 2000 ms.
     */
    public static void showSnackBarWithAction(String text, String actionName, View.OnClickListener callback) {
        View view = getView();
        if (view == null) {
            return;
        }
        final Snackbar snackBar = Snackbar.make(view, text, 2000);
        snackBar.addCallback(new snackbarCallback());
        snackBar.getView().setBackgroundColor(Preferences.getTopbarColor());
        snackBar.getView();
        snackBar.setAction(actionName, callback);
        addToQueue(snackBar);
    }

    /**
     * Runnable variant with a 5000 ms duration. Clicking the action runs the runnable through
     * runRunnableOnClick.
     */
    public static void showSnackBarWithAction(String text, String actionName, Runnable runnable) {
        View view = getView();
        if (view == null) {
            return;
        }
        final Snackbar snackBar = Snackbar.make(view, text, 5000);
        snackBar.addCallback(new snackbarCallback());
        snackBar.getView().setBackgroundColor(Preferences.getTopbarColor());
        snackBar.getView();
        snackBar.setAction(actionName, view1 -> runRunnableOnClick(runnable, view1));

        addToQueue(snackBar);
    }

    /**
     * length goes straight to Snackbar.make, so it may be a Snackbar.LENGTH_* constant or a count
     * of milliseconds.
     */
    public static void showSnackBar(String text, int length) {
        View view = getView();
        if (view == null) {
            return;
        }
        final Snackbar snackBar = Snackbar.make(view, text, length);
        snackBar.addCallback(new snackbarCallback());
        snackBar.getView().setBackgroundColor(Preferences.getTopbarColor());
        snackBar.getView();
        int snackbar_dismiss = R.string.snackbar_dismiss;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackBar.dismiss();
            }
        };
        snackBar.setAction(
                snackBar.getContext().getText(snackbar_dismiss), onClickListener);
        addToQueue(snackBar);
    }

    /**
     * The clicked view is ignored; only the runnable is run.
     */
    public static void runRunnableOnClick(Runnable runnable, View view) {
        runnable.run();
    }

    public static void dismissSnackbarOnClick(Snackbar snackBar, View view) {
        snackBar.dismiss();
    }

    /**
     * Reads the content root of the current activity. A null result makes every show method return
     * without showing anything.
     */
    private static View getView() {
        return SyneniaReaderApplication.getCurrentActivity().findViewById(android.R.id.content);
    }

    /*
     * Callback for catching snackbar events
     * */
    public static class snackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
        private snackbarCallback() {
        }

        /**
         * remove matches by equality, so a snackbar that was dropped at the cap and never queued
         * leaves the list unchanged. After removal, the new head, if any, is shown.
         */
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            snackbarQueue.remove(snackbar);

            if (!snackbarQueue.isEmpty()) {
                snackbarQueue.get(0).show();
            }
        }
    }
}
