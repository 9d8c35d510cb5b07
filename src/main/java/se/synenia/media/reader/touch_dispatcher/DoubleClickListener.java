package se.synenia.media.reader.touch_dispatcher;

import android.view.View;

import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.TaskHandler;

/**
 * Tells single from double clicks by waiting DOUBLE_CLICK_TIME_DELTA ms, 350, after the first
 * pointer-up for a second one.
 */
public abstract class DoubleClickListener implements TouchEventDispatcher.OnClickListener {

    private static final int DOUBLE_CLICK_TIME_DELTA = 350;
    private int numberOfClicks = 0;
    private TaskHandler clickTask = null;

    private void cancelClickTask() {
        if (clickTask != null && !clickTask.isCancelled()) {
            clickTask.cancel();
        }
        clickTask = null;
    }

    @Override
    public void onPointerUp(final View v, final float xPoint, final float yPoint) {
        numberOfClicks++;

        if (numberOfClicks == 1) {
            // The single click is delayed, so onSingleClick fires 350 ms after release, not at
            // once.
            clickTask = Dispatch.after(DOUBLE_CLICK_TIME_DELTA).main(() -> {
                // Check if no other click has occurred during the ms specified above.
                if (numberOfClicks == 1)
                    onSingleClick(v, xPoint, yPoint);

                numberOfClicks = 0;
            });
        } else if (numberOfClicks >= 2) {
            // The pending single-click task is cancelled so that a double click never also reports
            // a single click.
            cancelClickTask();
            onDoubleClick(v, xPoint, yPoint);
            numberOfClicks = 0;
        }
    }

    @Override
    public void onScreenPointerDown() {
        // A new pointer-down cancels the pending task but leaves numberOfClicks as it is, so the
        // next pointer-up counts as the second click; if none comes within the delay, the count
        // is reset.
        cancelClickTask();
        if (numberOfClicks > 0) {
            clickTask = Dispatch.after(DOUBLE_CLICK_TIME_DELTA).main(() -> {
                numberOfClicks = 0;
            });
        }
    }

    public abstract void onSingleClick(View v, float xPoint, float yPoint);

    public abstract void onDoubleClick(View v, float xPoint, float yPoint);
}
