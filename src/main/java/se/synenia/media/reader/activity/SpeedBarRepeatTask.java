/*
 * Timer task that repeats a speed bar step: each run, on the Timer's thread, posts the touch
 * listener's stepSpeedbar for the held view to the main thread, because the step changes views.
 */
package se.synenia.media.reader.activity;

import android.view.View;

import java.util.TimerTask;

import se.synenia.media.reader.thread.Dispatch;

class SpeedBarRepeatTask extends TimerTask {
    public final SpeedBarTouchListener touchListener;
    public final View view;

    SpeedBarRepeatTask(final SpeedBarTouchListener touchListener, final View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    private void stepSpeedbarOnView(final View view) {
        this.touchListener.stepSpeedbar(view);
    }

    @Override
    public void run() {
        Dispatch.async.main(() -> stepSpeedbarOnView(this.view));
    }
}
