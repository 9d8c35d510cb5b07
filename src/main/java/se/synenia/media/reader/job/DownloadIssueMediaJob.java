/*
 * Downloads the media files of one or more issues through the DownloadMediaJob base and reports
 * the results to an Adapter. The constructor passes the flat Media list upward and records which
 * issue each media id belongs to. The base job asks for a target path for each file, which is the
 * adapter's folder plus the media id or thumbnail id. Completion and download events are forwarded
 * to the adapter.
 */
package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.Media;

import unnamed.AppLogger;

public class DownloadIssueMediaJob extends DownloadMediaJob {
    private static final String TAG = DownloadIssueMediaJob.class.getSimpleName();
    /**
     * Callback interface for notifying the client about the media downloads of this job.
     */
    public interface Adapter {
        /**
         * Called for each media file after it is downloaded.
         */
        void onMediaDownloaded(Media mediaInfo);
        void onMediaCompleted(Media mediaInfo, boolean alreadyExists);
        void onJobFinished();
        String getTargetPathForSavingFile();
    }
    /**
     * If the same media id appears in two issues, the later entry in issueMediaList wins.
     */
    private final Map<String, IssueIdentifier> mediaIdsToIssueIdMap = new HashMap<>();
    private final Adapter adapter;
    private final Collection<IssueMedia> issueMediaList;
    private final boolean isDownloadingThumbnail;

    /**
     * Constructs a new {@code DownloadIssueMediaJob} for the given issue media.
     * @param issueMediaList Issue and media descriptions for what to download
     * @param isDownloadingThumbnail True when the thumbnails are to be downloaded instead of the media itself
     */
    public DownloadIssueMediaJob(int maxConcurrentDownloads,
                                 int readTimeout,
                                 boolean isBackground,
                                 Collection<IssueMedia> issueMediaList,
                                 Adapter adapter,
                                 boolean isDownloadingThumbnail) {
        // The base class only sees plain Media, so the issue link is kept in the map below.
        super(
            maxConcurrentDownloads,
            readTimeout,
            toMediaInfoList(issueMediaList),
            isBackground,
            isDownloadingThumbnail
        );
        this.adapter = adapter;
        this.issueMediaList = issueMediaList;
        this.isDownloadingThumbnail = isDownloadingThumbnail;

        // Map each media id to the issue it belongs to
        for (IssueMedia issueMedia : issueMediaList) {
            mediaIdsToIssueIdMap.put(issueMedia.media.getId(), issueMedia.issueId);
        }
    }

    /**
     * Wraps one issue and media pair as the one-element collection this constructor expects.
     */
    public static Collection<IssueMedia> singleton(IssueIdentifier issueIdentifier, Media media) {
        return Collections.singleton(new IssueMedia(issueIdentifier, media));
    }

    /**
     * Adds a trailing slash when missing: "/data/x" and "/data/x/" both give "/data/x/".
     */
    private String getTargetPath() {
        String path = adapter.getTargetPathForSavingFile();
        if (path.charAt(path.length() - 1) != '/') path = path + "/";
        return path;
    }

    /**
     * Reports each result in order; the finally block makes sure onJobFinished runs even if one
     * callback throws. Nothing happens when there is no adapter.
     */
    @Override
    public void mediaCompleted(List<MediaResult> results) {
        if (adapter != null) {
            try {
                for (MediaResult result : results) {
                    adapter.onMediaCompleted(result.media, result.alreadyPresent);
                }
            } finally {
                adapter.onJobFinished();
            }
        }
    }

    /**
     * Thumbnails are saved under their thumbnail id, other media under the media id. Example:
     * "/data/x/" plus "m1".
     */
    @Override
    public String getTargetPathForSavingMediaFile(Media mediaInfo) {
        String filename = isDownloadingThumbnail ? mediaInfo.getThumbnailId() :
                mediaInfo.getId();
        return getTargetPath() + filename;
    }

    /**
     * Always returns true, whether or not an adapter is set.
     */
    @Override
    public boolean mediaDownloaded(Media mediaInfo) {
        if (adapter != null) adapter.onMediaDownloaded(mediaInfo);
        return true;
    }

    /**
     * Only logs failures for media ids that this job mapped to an issue.
     */
    @Override
    public void mediaFailed(Media media) {
        IssueIdentifier eventCaller = mediaIdsToIssueIdMap.get(media.getId());
        if (eventCaller == null) return;
        AppLogger.logger.debug("Media download failed: %s", media);
    }

    private static List<Media> toMediaInfoList(Collection<IssueMedia> issueMediaList) {
        ArrayList<Media> list = new ArrayList<>();
        for (IssueMedia issueMedia : issueMediaList) {
            list.add(issueMedia.media);
        }
        return list;
    }

    /**
     * The TAG line comes first, then each issue media item on its own line with a four-space
     * indent; every line ends in CRLF.
     */
    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append(TAG);
        string.append("\r\n");
        for (Object aIssueMediaList : issueMediaList) {
            IssueMedia aList = (IssueMedia) aIssueMediaList;
            string.append("    ").append(aList.toString()).append("\r\n");
        }
        return string.toString();
    }
}
