/*
 * Fetches issue thumbnails so that each thumbnail id has at most one job running, collecting every
 * listener that asks for it meanwhile. doFetchThumbnail either joins the listener to the pending
 * entry in jobListenersMap or creates a FetchThumbnailJob and records a new entry through postJob.
 * The job's callbacks end in dispatchFetchedThumbnail or finishFailedJob, which remove the entry
 * and notify the collected listeners on the main thread. Every map access is in a static
 * synchronized method, so the class lock guards the shared map.
 */
package se.synenia.media.reader.service;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.job.FetchThumbnailJob;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ViewUtils;

public class ThumbnailFetchService {

    /**
     * Listeners waiting on one job; each constructor seeds one of the two lists.
     */
    public static class JobListeners {
        public final List<BitmapListener> bitmapListeners = new LinkedList<>();
        public final List<CustomListener> customListeners = new LinkedList<>();

        public JobListeners(BitmapListener bitmapListener) {
            bitmapListeners.add(bitmapListener);
        }

        public void addListener(BitmapListener bitmapListener) {
            // Listeners already present by equals are skipped, so a caller that asks twice is told
            // once.
            if (!bitmapListeners.contains(bitmapListener)) {
                bitmapListeners.add(bitmapListener);
            }
        }

        public JobListeners(CustomListener customListener) {
            customListeners.add(customListener);
        }

        public void addListener(CustomListener customListener) {
            if (!customListeners.contains(customListener)) {
                customListeners.add(customListener);
            }
        }
    }

    public interface BitmapListener {
        void onThumbnailFetched(IssueIdentifier issueIdentifier, String thumbnailId, Bitmap bitmap);
        void onThumbnailFetchFailed(IssueIdentifier issueIdentifier);
    }

    public interface CustomListener {
        void onThumbnailFetched(IssueIdentifier issueIdentifier, String thumbnailId);
        void onThumbnailFetchFailed(IssueIdentifier issueIdentifier);
    }

    /**
     * Keyed by thumbnail id; an entry exists from postJob until the job succeeds or fails.
     */
    private static final Map<String, JobListeners> jobListenersMap = new HashMap<>();

    private static synchronized void doFetchThumbnail(final IssueIdentifier issueIdentifier, int widthAndHeight,
                                                      final BitmapListener listener, final Media media) {
        // If already fetching, add listener to old listener list
        JobListeners jobListeners = jobListenersMap.get(media.getThumbnailId());
        // A fetch for this id is already running, so no second job starts and this caller's size
        // is ignored: if one view asks for 300 px and another then for 100 px, both get the 300 px
        // result.
        if (jobListeners != null) {
            jobListeners.addListener(listener);
        } else {
            // Add new job and listener
            final FetchThumbnailJob job = new FetchThumbnailJob(issueIdentifier, widthAndHeight, widthAndHeight,
                    (fileName, bitmap) -> dispatchFetchedThumbnail(media, issueIdentifier, fileName, bitmap), media) {
                @Override
                public void onFailed() {
                    // Alert Listeners
                    finishFailedJob(issueIdentifier, media.getThumbnailId());
                }
            };

            postJob(media.getThumbnailId(), new JobListeners(listener), job);
        }
    }

    public static void fetchThumbnail(final IssueIdentifier issueIdentifier, Media media, BitmapListener listener) {
        // Default size is 300 dp converted to pixels for the current screen density.
        doFetchThumbnail(issueIdentifier, ViewUtils.dpToPx(300), listener, media);
    }

    private static synchronized void finishFailedJob(final IssueIdentifier issueIdentifier,
                                                     final String coverImageURL) {
        final JobListeners jobListeners = jobListenersMap.get(coverImageURL);
        if (jobListeners == null) {
            // No listeners, Alright
            return;
        }
        // Removed before notifying, so a request arriving after the failure starts a fresh job
        // instead of joining a finished one.
        jobListenersMap.remove(coverImageURL);
        Dispatch.async.main(new Runnable() {
            @Override
            public void run() {
                for (BitmapListener listener : jobListeners.bitmapListeners) {
                    listener.onThumbnailFetchFailed(issueIdentifier);
                }
                for (CustomListener listener : jobListeners.customListeners) {
                    listener.onThumbnailFetchFailed(issueIdentifier);
                }
            }
        });
    }

    private static synchronized void postJob(final String key, final JobListeners jobListeners,
                                             FetchThumbnailJob job) {
        // Runs the job on the current activity's thread when that is a BaseFragmentActivity,
        // otherwise on a background dispatch.
        Activity activity = SyneniaReaderApplication.getCurrentActivity();
        if (activity instanceof BaseFragmentActivity) {
           ((BaseFragmentActivity) activity).postToActivityThread(job);
        } else {
            Dispatch.async.bg(job);
        }
        // Stored while the lock is still held, so a callback from another thread, which needs the
        // same lock, cannot look for the entry before it exists.
        jobListenersMap.put(key, jobListeners);
    }

    public static void fetchThumbnail(final IssueIdentifier issueIdentifier, final int viewSize,
                                      final Media media, final BitmapListener listener) {
        doFetchThumbnail(issueIdentifier, viewSize, listener, media);
    }

    /**
     * Synchronized like the other map accesses, since it changes the shared map. Only bitmap
     * listeners are notified; custom listeners get no success callback here.
     */
    public static synchronized void dispatchFetchedThumbnail(final Media media, final IssueIdentifier issueIdentifier,
                                                final String imageArchiveFileName, final Bitmap bitmap) {
        // Removing under the lock means no listener can join after this point, so the main thread
        // later reads lists that no longer change.
        final JobListeners jobListeners = jobListenersMap.remove(media.getThumbnailId());
        if (jobListeners == null) {
            // No listeners, Alright
            return;
        }
        Dispatch.async.main(new Runnable() {
            @Override
            public void run() {
                for (BitmapListener listener : jobListeners.bitmapListeners) {
                    listener.onThumbnailFetched(issueIdentifier, imageArchiveFileName, bitmap);
                }
            }
        });
    }
}
