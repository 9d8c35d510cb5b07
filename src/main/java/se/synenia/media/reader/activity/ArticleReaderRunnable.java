/*
 * Runs one of two deferred actions on a thread that takes a Runnable. Action 0 steps the speed bar
 * of a SpeedBarRepeatTask for the given view. Any other value passes a media button event to an
 * ArticleReaderActivity. The target and argument must match the action code, because each branch
 * casts them.
 */
package se.synenia.media.reader.activity;

import android.view.View;

import se.synenia.media.reader.event.MediaButtonEvent;

public final class ArticleReaderRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public ArticleReaderRunnable(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((SpeedBarRepeatTask) target).touchListener.stepSpeedbar((View) argument);
                return;
            // Every action other than 0 lands here, so target must be an ArticleReaderActivity and
            // argument a MediaButtonEvent, or the casts throw ClassCastException.
            default:
                ArticleReaderActivity.handleMediaButtonEvent((ArticleReaderActivity) target,
                    (MediaButtonEvent) argument);
                return;
        }
    }
}
