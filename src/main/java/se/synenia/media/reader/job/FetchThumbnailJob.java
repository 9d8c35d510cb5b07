/*
 * Supplies a thumbnail for one media item of an issue. onRun first asks MediaThumbnailUtil for an
 * existing or generated thumbnail file. If there is none and the device is online, it dispatches a
 * thumbnail download in the background and looks the path up again when the download callback
 * fires. The path goes to a ThumbnailAvailableListener; the bitmap constructor wraps its
 * BitmapListener in DefaultThumbnailAvailableListener, which decodes the file into a scaled
 * Bitmap. mStopped is checked between stages, and stopping, a missing path, being offline, a null
 * decode or running out of memory all end in onFailed.
 */
package se.synenia.media.reader.job;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.Objects;

import kotlin.Unit;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.MediaThumbnailUtil;
import se.synenia.media.reader.utils.ThumbnailBitmapUtil;

import unnamed.AppLogger;

public abstract class FetchThumbnailJob extends Job {

    private IssueIdentifier issueIdentifier;
    private Media media = null;
    private int boundsWidth = 0;
    private final ThumbnailAvailableListener listener;
    private DownloadIssueMediaJob downloadJob = null;

    /**
     * Notifies the listener with the path of the thumbnail file.
     */
    public FetchThumbnailJob(IssueIdentifier issueIdentifier, int boundsWidth, ThumbnailAvailableListener listener, Media media) {
        super();

        this.issueIdentifier = issueIdentifier;
        this.boundsWidth = boundsWidth;
        this.listener = listener;
        this.media = media;
    }

    /**
     * Loads the thumbnail as a scaled bitmap and hands it to the listener.
     */
    public FetchThumbnailJob(IssueIdentifier issueIdentifier, int boundsWidth, int boundsHeight, BitmapListener listener, Media media) {
        super();

        this.issueIdentifier = issueIdentifier;
        this.boundsWidth = boundsWidth;
        this.media = media;
        // Both constructors leave the job notifying a ThumbnailAvailableListener, so onRun and the
        // download path work the same for either caller.
        this.listener = new DefaultThumbnailAvailableListener(listener, boundsWidth, boundsHeight);
    }

    //
    // callback methods, to be implemented
    //

    public abstract void onFailed();

    //
    // public implemented methods
    //


    @Override
    public void stop() {
        super.stop();

        if (downloadJob != null) {
            downloadJob.stop();
        }
    }


    /**
     * Logs the error and reports the failure.
     *
     * @param e the error that was thrown
     * @return always false, the job is never re-run
     */
    @Override
    public boolean shouldReRunOnThrowable(final Throwable e) {
        Objects.requireNonNull(AppLogger.logger);
        AppLogger.Tree[] trees = AppLogger.trees;
        // The throwable goes to every registered logging tree, and onFailed is then called
        // directly on the current thread rather than posted.
        for (AppLogger.Tree tree : trees) {
            tree.error(e);
        }
        onFailed();
        return false;
    }


    //
    // ThumbnailAvailableListener
    //

    public class DefaultThumbnailAvailableListener implements ThumbnailAvailableListener {

        /**
         * As an inner class, this listener reads the job's mStopped and media and calls the job's
         * onFailed.
         */
        private BitmapListener listener;
        private int boundsWidth;
        private int boundsHeight;

        public DefaultThumbnailAvailableListener(BitmapListener listener, int boundsWidth, int boundsHeight) {
            this.listener = listener;
            // both bounds take the height argument
            this.boundsWidth = boundsHeight;
            this.boundsHeight = boundsHeight;
        }

        @Override
        public void onThumbnailAvailable(final String thumbnailPath) {
            // The scaling options are computed from the file before the stop check, so a stop at
            // this point skips only the decode.
            BitmapFactory.Options options = BitmapUtils.createScaledOptions(thumbnailPath, boundsWidth, boundsHeight);

            if (mStopped) {
                onFailed();
                return;
            }

            try {
                Bitmap bitmap = ThumbnailBitmapUtil.loadThumbnailBitmapFromLocalFile(thumbnailPath, options);
                // If the job was stopped during decoding, the new bitmap is recycled, since no
                // listener will receive it, and failure is reported.
                if (mStopped) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    onFailed();
                } else {
                    if (bitmap == null) {
                        onFailed();
                    } else {
                        // The bitmap is keyed by the media item's thumbnail id, not by the file
                        // path.
                        listener.onThumbnailFetched(media.getThumbnailId(), bitmap);
                    }
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding is logged at debug level and treated as an
                // ordinary failure.
                AppLogger.logger.debug(Log.getStackTraceString(e));
                onFailed();
            }
        }
    }

    //
    // Help methods
    //

    private void notifyThumbnailAvailable(String thumbnailPath) {
        if (mStopped) {
            onFailed();
        } else {
            // After a download the path is not known, so it is looked up again.
            if (thumbnailPath == null) {
                MediaThumbnailUtil thumbUtil = MediaThumbnailUtil.INSTANCE;
                thumbnailPath = thumbUtil.getExistingThumbnailPath(issueIdentifier, media);
            }
            // An empty path, whether passed in or found by the lookup, means no thumbnail file is
            // available.
            if (thumbnailPath.isEmpty()) {
                onFailed();
                return;
            }
            listener.onThumbnailAvailable(thumbnailPath);
        }
    }

    private void runDownloadThumbnail() {
        DownloadIssueMediaJob downloadJob =
            MediaThumbnailUtil.INSTANCE
                .createDownloadJobForMediaThumbnail(issueIdentifier, media, boundsWidth,
                (media, alreadyPresent) -> {
                    // Both callback arguments are ignored and the path is looked up again;
                    // Unit.INSTANCE is returned as the Kotlin function type requires.
                    notifyThumbnailAvailable(null);
                    return Unit.INSTANCE;
                } );

        Dispatch.async.bg(downloadJob);
    }


    @Override
    public boolean onRun() {
        if (mStopped) {
            onFailed();
            // false is returned when the job ends without a thumbnail; true when a path was
            // delivered or a download was started whose outcome comes later.
            return false;
        }

        String thumbnailPath = MediaThumbnailUtil.INSTANCE.findPathForExistingOrGeneratedThumbnail(issueIdentifier, media, boundsWidth);
        if (!thumbnailPath.isEmpty()) {
            notifyThumbnailAvailable(thumbnailPath);
            return true;
        }

        if (!ConnectivityUtils.isConnectedToInternet()) {
            onFailed();
            return false;
        }

        runDownloadThumbnail();

        return true;
    }

    public interface ThumbnailAvailableListener {
        void onThumbnailAvailable(final String thumbnailPath);
    }

    public interface BitmapListener {
        void onThumbnailFetched(String thumbnailName, Bitmap bitmap);
    }
}
