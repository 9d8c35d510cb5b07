/*
 * Wraps a target, one argument and an integer selector as a Runnable that, when run, forwards them
 * to one of two static handlers.
 */
package se.synenia.media.reader.widget.startpage;

import android.graphics.Bitmap;

import se.synenia.domain.model.IssueInfo;

public final class ArgRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final Object argument;

    public ArgRunnable(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Id 0 picks the download handler; every other id takes the bitmap path, so the target and
        // argument types must fit that path's casts.
        switch (this.id) {
            case 0:
                DownloadViewHelper$1.runDownloadedUpdate((DownloadViewHelper$1)this.target, (IssueInfo)this.argument);
                break;
            default:
                LatestIssueHeaderStartPageComponent.applyBackgroundBitmap((LatestIssueHeaderStartPageComponent)this.target, (Bitmap)this.argument);
                break;
        }
    }
}
