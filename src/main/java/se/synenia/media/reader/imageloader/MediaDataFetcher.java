/*
 * Gives Glide an InputStream for one IssueMediaThumbnail by reading a thumbnail file from disk.
 * loadData first asks MediaThumbnailUtil for an existing or generated thumbnail at a fixed width
 * and opens it. If no path is found, it creates a download job; the job's completion callback
 * looks the file up again and opens it. The open stream is kept in a field so cleanup can close
 * it. cancel only sets a flag that loadData checks when it starts.
 */
package se.synenia.media.reader.imageloader;

import kotlin.Unit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.job.Job;
import se.synenia.media.reader.utils.MediaThumbnailUtil;
import se.synenia.media.reader.utils.ViewUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;

/**
 * Implementation of {@link DataFetcher} for media-thumbnail stream loading.
 */
class MediaDataFetcher implements DataFetcher<InputStream> {
    /**
     * Computed once when the class loads, so every lookup and download uses the same pixel width.
     */
    private static final int THUMBNAIL_WIDTH = ViewUtils.dpToPx(300); // 300 dp to px

    private final IssueMediaThumbnail issueMediaThumbnail;
    /**
     * Stream last handed to Glide, set by loadData or the download callback and closed in cleanup.
     */
    private InputStream stream;
    private boolean isCanceled = false;

    /**
     * Carries the download job's outcome back to Glide's DataCallback; createMediaCallback builds
     * the implementation used here.
     */
    public interface MediaCallbackListener {
        void onThumbnailFetched();

        void onThumbnailFetchFailed();
    }

    public MediaDataFetcher(IssueMediaThumbnail issueMediaThumbnail) {
        this.issueMediaThumbnail = issueMediaThumbnail;
    }

    /**
     * Opens an existing or generated thumbnail, or else downloads it and opens it afterwards.
     *
     * @param priority The priority with which the request should finish.
     * @param loadCallback The callback to use once the fetch is complete.
     */
    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> loadCallback) {
        // The flag is checked only here, so a cancel that arrives after this point does not stop
        // the lookup or download below.
        if (isCanceled){
            return; // Do not continue
        }

        IssueIdentifier issueIdentifier = issueMediaThumbnail.issueIdentifier;
        Media media = issueMediaThumbnail.media;

        // Retrieving thumbnail
        String thumbnailFilePath = MediaThumbnailUtil.INSTANCE.findPathForExistingOrGeneratedThumbnail(
                issueIdentifier,
                media,
                THUMBNAIL_WIDTH);

        // Submitting data
        if (!thumbnailFilePath.isEmpty()) {
            // An empty path means no thumbnail exists or could be generated, so control goes on to
            // the download job.
            try {
                stream = new FileInputStream(new File(thumbnailFilePath));
                loadCallback.onDataReady(stream);
                // Returning here skips the download, because the callback already has its data.
                return;
            } catch (FileNotFoundException e) {
                loadCallback.onLoadFailed(e);
            }
        }

        // Setting up callbacks
        MediaCallbackListener mediaCallbackListener = createMediaCallback(loadCallback, issueIdentifier, media);

        // Fetching thumbnail
        Job thumbnailFetcherJob = MediaThumbnailUtil.INSTANCE.createDownloadJobForMediaThumbnail(
                issueIdentifier,
                media,
                THUMBNAIL_WIDTH,
                (media1, downloadHasFailed) -> {
                    // onThumbnailFetched decides by checking disk for the thumbnail file. A
                    // missing file still ends in onLoadFailed whatever the download reported.
                    mediaCallbackListener.onThumbnailFetched();
                    // The lambda implements a Kotlin function type that returns Unit, so it must
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });

        // A null job starts no download, so failure is reported.
        if (thumbnailFetcherJob != null) {
            // run is called directly on the thread Glide used for loadData.
            thumbnailFetcherJob.run();
        } else {
            loadCallback.onLoadFailed(new Exception("No thumbnail download job"));
        }
    }

    @Override
    public void cleanup() {
        // Null when no file was opened, for example after an early cancel or a failed lookup. A
        // close failure is ignored because Glide is finished with the data.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // Nothing more to do.
            }
        }
    }

    /**
     * Marks the load as canceled; a later {@link #loadData} call then does nothing.
     */
    @Override
    public void cancel() {
        isCanceled = true;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // A non-empty media file path means the thumbnail can be made on the device, so the data
        // counts as local; otherwise it has to be downloaded. Glide uses the source kind when
        // deciding what to keep in its disk cache.
        if (canBeGenerated()) {
            return DataSource.LOCAL;
        }

        return DataSource.REMOTE;
    }

    private boolean canBeGenerated() {
        return !MediaThumbnailUtil.INSTANCE.getExistingMediaFilePath(issueMediaThumbnail.issueIdentifier, issueMediaThumbnail.media).isEmpty();
    }

    private MediaCallbackListener createMediaCallback(DataFetcher.DataCallback<? super InputStream> loadCallback, IssueIdentifier issueIdentifier, Media media) {
        return new MediaCallbackListener() {
            @Override
            public void onThumbnailFetched() {
                // Only an existing thumbnail is looked up here, unlike the first lookup in
                // loadData, which may also generate one.
                String thumbnailFilePath = MediaThumbnailUtil.INSTANCE.getExistingThumbnailPath(issueIdentifier, media);

                if (thumbnailFilePath.isEmpty()) {
                    loadCallback.onLoadFailed(new Exception("No thumbnail found"));
                    return;
                }
                try {
                    File file = new File(thumbnailFilePath);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // The stream is closed in cleanup.
                    stream = fileInputStream;
                    loadCallback.onDataReady(fileInputStream);
                } catch (FileNotFoundException e) {
                    loadCallback.onLoadFailed(e);
                }
            }

            @Override
            public void onThumbnailFetchFailed() {
                loadCallback.onLoadFailed(new Exception());
            }
        };
    }
}
