/*
 * Builds URLs for media thumbnails, downloads them and finds them on disk. When a media has a
 * non-blank checksum, its URL is built against the content host; otherwise the media's own
 * thumbnail or main URL is used. A download job fetches one media as JPEG or PNG into the issue's
 * thumbnail directory. When the job completes, the cached IssueInfo is patched so that its
 * thumbnail, or a matching part thumbnail, refers to the downloaded media. Disk lookups return an
 * absolute path or an empty string, and can fall back to generating a thumbnail from an already
 * downloaded media file.
 */
package se.synenia.media.reader.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import android.net.Uri;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.MediaType;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.job.DownloadIssueMediaJob;
import se.synenia.media.reader.net.SyneniaContentApi;

import unnamed.AppLogger;
import unnamed.StringFunctions;

/**
 * If it's a prenly hosted media with checksum, use getPrenlyMediaThumbnailUrl().
 * Otherwise the regular thumbnail url.
 */
public final class MediaThumbnailUtil {
    @NotNull
    private static final String PARAM_WIDTH = "width";
    @NotNull
    public static final MediaThumbnailUtil INSTANCE = new MediaThumbnailUtil();

    private MediaThumbnailUtil() {}

    /**
     * Builds the thumbnail URL of a prenly hosted media, optionally for a part.
     *
     * @param partId if -1, then it's no part.
     * @param mediaId id of prenly hosted media to fetch thumbnail from
     * @param width width to render. For caching this width will be rounded up to a multiple of 100.
     * @return URL object to the thumbnail of the specified media.
     */
    private URL getPrenlyMediaThumbnailUrl(int partId, String mediaId, int width) {
        // Rounding first lets nearby widths share one cached response; calculateCatchableWidth has
        // worked numbers.
        int catchableWidth = calculateCatchableWidth(width);

        String baseUrl;
        // Uses the media host's v2 API when a host is set, otherwise the JSON-RPC base URL from
        // Config.
        if (SyneniaContentApi.getMediaHost() != null) {
            baseUrl = SyneniaContentApi.getMediaHost() + "/api/v2/";
        } else {
            baseUrl = Config.baseJsonRpcUrl;
        }
        Uri.Builder url = Uri.parse(baseUrl).buildUpon();
        url.appendPath("media").appendPath("get");

        // The path becomes media/get/{partId}/{mediaId} for a part and media/get/{mediaId} when
        // partId is -1.
        if (partId != -1) {
            url.appendPath(Integer.toString(partId));
        }
        url.appendPath(mediaId);
        url.appendQueryParameter(PARAM_WIDTH, String.valueOf(catchableWidth));

        // A malformed result is logged, and null is returned instead of throwing.
        URL mapped = null;
        try {
            mapped = new URL(url.build().toString());
        } catch (MalformedURLException e) {
            AppLogger.logger.e(e);
        }

        return mapped;
    }

    /**
     * Wraps the callback in an adapter that forwards completion with the corrupt flag and then
     * updates the cached issue, so the callback runs before the cache changes. Returns null when
     * the media is null or cannot be downloaded.
     */
    @Nullable
    public final DownloadIssueMediaJob createDownloadJobForMediaThumbnail(
            @NotNull final IssueIdentifier issueIdentifier,
            @Nullable Media media,
            int partId,
            @NotNull final Function2<? super Media, ? super Boolean, Unit> onMediaCompleted
    ) {

        return createDownloadJobForMediaThumbnail(issueIdentifier, media, partId,
                new DownloadIssueMediaJob.Adapter() {
                    @Override
                    public void onMediaDownloaded(@NotNull Media media) {
                    }

                    @Override
                    public void onMediaCompleted(@NotNull Media media, boolean wasCorrupt) {
                        onMediaCompleted.invoke(media, wasCorrupt);
                        updateCachedIssueThumbnailOrPartsMediaIfApplicable(issueIdentifier, media);
                    }

                    @Override
                    public void onJobFinished() {
                        // Do nothing here.
                    }

                    // getExistingThumbnailPath searches this same directory, so files saved here
                    // are found on later lookups.
                    @Override
                    @NotNull
                    public String getTargetPathForSavingFile() {
                        // Save thumbnails to a separate directory on disk.
                        return StorageUtils.getThumbnailDir(issueIdentifier);
                    }
                }
        );
    }

    /**
     * Both rejection paths log with a new Exception, which carries the current stack trace, and
     * return null rather than throwing.
     */
    private DownloadIssueMediaJob createDownloadJobForMediaThumbnail(
            IssueIdentifier issueIdentifier,
            Media media,
            int partId,
            DownloadIssueMediaJob.Adapter listener
    ) {
        if (media == null) {
            AppLogger.logger.log(new Exception(), "No thumbnail for issue " + issueIdentifier);
            return null;
        }
        if (!media.canBeDownloaded()) {
            AppLogger.logger.log(new Exception(), "No download data for thumbnail, issue " + issueIdentifier);
            return null;
        }

        // Make a job for downloading the thumbnail.
        List<IssueMedia> thumbnailMediaList = Collections.singletonList(new IssueMedia(issueIdentifier, media));

        // The job covers exactly one media under the issue's title and the given part. The Accept
        // header set next asks only for JPEG or PNG.
        DownloadIssueMediaJob downloadJob = new DownloadIssueMediaJob(
                issueIdentifier.getTitleId(),
                partId,
                false,
                thumbnailMediaList,
                listener,
                true);
        downloadJob.setAcceptHeader(MediaType.JPEG, MediaType.PNG);

        return downloadJob;
    }

    /**
     * Returns the first non-empty result of two steps: a thumbnail file already on disk, then one
     * generated from the downloaded media. Generation is tried only when the full media file
     * exists. The result is empty when either input is null or neither step succeeds.
     */
    @NotNull
    public final String findPathForExistingOrGeneratedThumbnail(
            @Nullable IssueIdentifier issueIdentifier,
            @Nullable Media media,
            int partId
    ) {
        if (issueIdentifier != null && media != null) {
            String path = getExistingThumbnailPath(issueIdentifier, media);
            if (!path.isEmpty()) {
                return path;
            }

            if (!getExistingMediaFilePath(issueIdentifier, media).isEmpty()) {
                // Attempt to generate the thumbnail from a downloaded media instead.
                path = ThumbnailBitmapUtil.generateThumbnailFromMedia(issueIdentifier, media, partId);
                if (!path.isEmpty()) {
                    return path;
                }
            }
        }

        return "";
    }

    /**
     * Returns the media's storage path only if a regular file exists there, else an empty string.
     */
    @NotNull
    public final String getExistingMediaFilePath(
            @NotNull IssueIdentifier issueIdentifier,
            @Nullable Media media
    ) {
        if (media != null) {
            String path = StorageUtils.getMediaPath(issueIdentifier, media);
            if (new File(path).isFile()) {
                return path;
            }
        }
        return "";
    }

    /**
     * Looks for a file named by the media id first, then by its thumbnail id. No separator is
     * inserted, so getThumbnailDir must end in one for these files to sit inside the directory.
     */
    @NotNull
    public final String getExistingThumbnailPath(
            @Nullable IssueIdentifier issueIdentifier,
            @Nullable Media media
    ) {
        if (media == null || issueIdentifier == null) {
            return "";
        }

        String dirPath = StorageUtils.getThumbnailDir(issueIdentifier);

        File mediaFile = new File(dirPath + media.getId());

        // Check for provided thumbnailId if mediaId not available.
        File thumbFile = new File(dirPath + media.getThumbnailId());

        if (mediaFile.isFile()) {
            return mediaFile.getAbsolutePath();
        } else if (thumbFile.isFile()) {
            return thumbFile.getAbsolutePath();
        }

        return "";
    }

    /**
     * Tries, in order, a host-built URL for checksum media, then the non-blank thumbnail URL, then
     * the non-blank main URL, and otherwise returns null. Width is used only by the first branch,
     * and any exception while building is logged and yields null.
     */
    @Nullable
    public final URL getMediaThumbnailUrl(int partId, @Nullable Media media, int width) {
        URL thumbnailUrl = null;

        try {

            // isPrenlyMedia is false for null media, so media is non-null inside this branch.
            if (isPrenlyMedia(media)) {
                thumbnailUrl = getPrenlyMediaThumbnailUrl(partId, media.getId(), width);

            } else if (media != null && media.getThumbnailUrl() != null
                    && !StringFunctions.isBlank(media.getThumbnailUrl())) {

                Uri.Builder url = Uri.parse(media.getThumbnailUrl()).buildUpon();
                thumbnailUrl = new URL(url.build().toString());

            } else if (media != null && media.getUrl() != null && !StringFunctions.isBlank(media.getUrl())) {

                Uri.Builder url = Uri.parse(media.getUrl()).buildUpon();
                thumbnailUrl = new URL(url.build().toString());

            }

        } catch (Exception e) {
            AppLogger.logger.e(new Exception("Could not create URL for media " + media));
            return null;
        }

        return thumbnailUrl;
    }

    /**
     * width 0 gives 300. Otherwise width 201 gives 250/100 = 2.5, which rounds to 3, so 300; width
     * 200 gives 2.49, which rounds to 2, so 200. Each width therefore rises to the next multiple
     * of 100.
     */
    private int calculateCatchableWidth(int width) {
        // Round requested width up to a multiple of hundred to make responses cacheable.
        return width == 0
                ? 300
                : (int) Math.round((width + 49) / 100.0) * 100;
    }

    /**
     * Does nothing when the issue is not cached or the media is null. It rewrites the cache only
     * when a thumbnail id matched the media id.
     */
    public final void updateCachedIssueThumbnailOrPartsMediaIfApplicable(@Nullable IssueIdentifier issueIdentifier,
            @Nullable Media media) {
        IssueInfo cachedIssue = IssueInfoCache.get(issueIdentifier);
        if (cachedIssue == null || media == null) {
            return;
        }

        boolean didUpdate = false;
        // A match on the issue thumbnail wins, and the parts are then not checked.
        if (Objects.equals(cachedIssue.getThumbnail().getId(), media.getId())) {
            // Replace the cached thumbnail with the downloaded media.
            IssueInfoUtil.INSTANCE.getSetter(cachedIssue)
                    .setThumbnail(media)
                    .commit();
            didUpdate = true;

        } else if (cachedIssue.getParts() != null) {
            // Replace any matching thumbnail in the part list with the downloaded media.
            for (IssuePart part : cachedIssue.getParts()) {
                // The loop does not stop at the first match, so every part with this thumbnail id
                // is replaced.
                if (Objects.equals(part.getThumbnail().getId(), media.getId())) {
                    part.setThumbnail(media);
                    didUpdate = true;
                }
            }
        }

        if (didUpdate) {
            IssueInfoCache.update(cachedIssue);
        }
    }

    /**
     * Media counts as host-served when its checksum is non-null and not blank.
     */
    public final boolean isPrenlyMedia(@Nullable Media media) {
        String checksum = media != null ? media.getChecksum() : null;
        return !(checksum == null || StringFunctions.isBlank(checksum));
    }
}
