/*
 * Abstract base for downloading the media of one article of an issue into that issue's media
 * directory. Subclasses get results through onMediaFetched, onDone and onFailed, each posted to
 * the main thread. The constructor stores every media id twice: in mMedia for the text
 * description, and in mExpectedMedia as the ids not yet confirmed on disk. mediaDownloaded removes
 * an id once its file exists and posts a MediaFetchedEvent. mediaCompleted then passes to
 * onMediaFetched only the results still expected, and queues onDone after them. A throwable during
 * the run leads to onFailed with no retry.
 */
package se.synenia.media.reader.job;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;
import unnamed.LogMessagesKt;

public abstract class DownloadArticleMediaJob extends DownloadMediaJob {
    private static final String TAG = DownloadArticleMediaJob.class.getSimpleName();

    private final HashSet<String> mMedia = new HashSet<>();
    private HashSet<String> mExpectedMedia = new HashSet<>();
    public final IssueIdentifier mIssueIdentifier;

    private final String mArticleId;

    public enum ErrorReason {
        MEDIA_WRITE_FAILED,
    }

    public DownloadArticleMediaJob(IssueIdentifier issueIdentifier, String articleId,
                                   List<Media> mediaList, boolean downloadInBackground) {
        super(issueIdentifier.getTitleId(), 2048, mediaList, downloadInBackground, false);
        mIssueIdentifier = issueIdentifier;
        mArticleId = articleId;

        // Duplicate ids in mediaList collapse to one entry in each set.
        for (Media media : mediaList) {
            mMedia.add(media.getId());
            mExpectedMedia.add(media.getId());
        }
    }

    public abstract void onMediaFetched(Media media, boolean wasCached);

    public abstract void onDone();

    public abstract void onFailed(Throwable throwable);

    @Override
    public String getTargetPathForSavingMediaFile(Media mediaFile) {
        return StorageUtils.getMediaPath(mIssueIdentifier, mediaFile);
    }

    @Override
    public void mediaFailed(Media media) {}

    @Override
    public void mediaCompleted(List<MediaResult> mediaResults) {
        for (final MediaResult mediaResult : mediaResults) {
            // Ids already confirmed by mediaDownloaded are skipped, because they were removed and
            // already announced with MediaFetchedEvent; the rest go to onMediaFetched, with
            // alreadyPresent passed as wasCached.
            if (mExpectedMedia.contains(mediaResult.media.getId())) {
                Dispatch.async.main(new Runnable() {
                    @Override
                    public void run() {
                        onMediaFetched(mediaResult.media, mediaResult.alreadyPresent);
                    }
                });
            }
        }

        // onDone is queued after every onMediaFetched runnable from the loop above.
        Dispatch.async.main(new Runnable() {
            @Override
            public void run() {
                onDone();
            }
        });
    }

    @Override
    public boolean mediaDownloaded(Media media) {
        // Success depends only on whether a file exists at the media path; when the file is
        // missing, a warning is logged, the id stays expected, and false is returned.
        String path = StorageUtils.getMediaPath(mIssueIdentifier, media.getId());
        boolean success = new File(path).exists();
        if (success) {
            mExpectedMedia.remove(media.getId());
            MediaFetchedEvent.post(media, false);
        } else {
            String msg = LogMessagesKt.newStringBuilder("mediaDownloaded(")
                    .append(media.getId())
                    .append("): No file found.")
                    .toString();
            AppLogger.logger.warning(msg);
        }
        return success;
    }

    @Override
    public boolean shouldReRunOnThrowable(final Throwable throwable) {
        // The throwable is final so the runnable can capture it; false stops a retry.
        Dispatch.async.main(new Runnable() {
            @Override
            public void run() {
                onFailed(throwable);
            }
        });
        return false;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TAG);
        stringBuilder.append(" ");
        stringBuilder.append(mIssueIdentifier.toString());
        stringBuilder.append(" article ");
        stringBuilder.append(mArticleId);

        // Each id goes on its own line, indented four spaces and ended with CRLF; the order
        // follows HashSet iteration, which is not defined.
        for (String mediaId : mMedia) {
            stringBuilder.append("    ").append(mediaId).append("\r\n");
        }

        return stringBuilder.toString();
    }

}
