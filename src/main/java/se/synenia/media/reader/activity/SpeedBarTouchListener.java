/*
 * Handles pressing and holding the speech rate minus and plus images. A press steps the activity's
 * speed bar once, then a Timer repeats the step through SpeedBarRepeatTask until the finger lifts
 * or the gesture is cancelled. Each step clamps progress to the bar's range, updates the TTS rate
 * and its label, resets the reader position, and saves the progress.
 */
package se.synenia.media.reader.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

import se.synenia.media.reader.utils.Preferences;
import se.synenia.tts.TtsService;

class SpeedBarTouchListener implements View.OnTouchListener {
    public final ArticleReaderActivity activity;
    private Timer timer;

    public SpeedBarTouchListener(final ArticleReaderActivity activity) {
        this.timer = null;
        this.activity = activity;
    }

    /**
     * Any view other than the two images leaves progress unchanged but still reapplies the rate.
     */
    final void stepSpeedbar(final View view) {
        int speed = this.activity.binding.speedBar.getProgress();
        if (view.equals(this.activity.binding.rateImageMinimum)) {
            speed = Math.max(0, this.activity.binding.speedBar.getProgress() - 1);
        } else if (view.equals(this.activity.binding.rateImageMaximum)) {
            speed = Math.min(this.activity.binding.speedBar.getMax(), this.activity.binding.speedBar.getProgress() + 1);
        }
        this.activity.binding.speedBar.setProgress(speed);
        TtsService.setSpeechRate(this.activity.calculateSpeechSpeed(speed));
        this.activity.reader.resetPos();
        Preferences.setSpeechRate(speed);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stepSpeedbar(view);
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                timer = new Timer();
                // Repeats start 500 ms after the press and then come every 100 ms. Any earlier
                // timer is cancelled first, so a second press cannot leave two timers running.
                timer.schedule(new SpeedBarRepeatTask(this, view), 500, 100);
                break;
            // Both up and cancel stop the repeat.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                timer.cancel();
                timer.purge();
                timer = null;
                break;
        }
        return true;
    }
}
