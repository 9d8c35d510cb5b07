/*
 * Fetches a single start page zip identified by its checksum, unpacks it into the start page
 * directory and hands the parsed start.json to onDownloaded. The checksum becomes the only item in
 * the base job's media list. doReadBinaryData replaces file writing with in-memory buffering and
 * an unzip, and the result is built in mediaCompleted, which the base runs at the end of onRun.
 */
package se.synenia.media.reader.job;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Media;
import se.synenia.domain.model.StartPageData;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ByteArray;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.StartPageDataJsonReader;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * The StartPage is embedded in a single zip-file downloaded by this Job.
 *
 */
public abstract class DownloadStartPageMediaJob extends DownloadMediaJob {

    private static final String TAG = DownloadStartPageMediaJob.class.getSimpleName();

    private final String mMediaChecksum;
    private static List<Media> makeList(final String mediaChecksum) {
        List<Media> list = new ArrayList<>();
        // The checksum becomes the Media id, which the start page directory lookups use as their
        // key.
        list.add(new Media(mediaChecksum, "application/zip", 0));
        return list;
    }

    public abstract void onDownloaded(StartPageData startpageData,
                                         String mediaChecksum, String startpagePath);

    public DownloadStartPageMediaJob(String mediaChecksum) {
        // The two-argument base constructor gives titleId -1, no width parameter and the default
        // Accept header.
        super(makeList(mediaChecksum), false);
        mMediaChecksum = mediaChecksum;
    }

    @Override
    public long doReadBinaryData(InputStream in, Media mediaInfo) throws IOException {

        ByteArray unzippedBytes = new ByteArray();

        // read the response
        int bytesRead = 0;
        byte[] buf = new byte[8192];
        while ((bytesRead = in.read(buf)) != -1) {
            unzippedBytes.add(buf, bytesRead);
        }

        if (unzippedBytes.getSize() <= 0) {
            return 0;
        }

        // Unzip bytes to disk
        String startpagePath = StorageUtils.getStartpageDir(mediaInfo.getId());
        InputStream zipStream = new ByteArrayInputStream(unzippedBytes.getBytes());
        StorageUtils.unzipStream(zipStream, startpagePath, true);

        return unzippedBytes.getSize();
    }

    @Override
    public boolean mediaDownloaded(Media mediaInfo) {
        return true;
    }

    @Override
    public void mediaFailed(Media mediaInfo) {}

    @Override
    public void mediaCompleted(List<MediaResult> completedMediaList) {
        String startpagePath = StorageUtils.getStartpageDir(mMediaChecksum);
        String jsonString = FileUtility.fileGetContents(startpagePath + "start.json");

        StartPageData startpage = null;
        if (jsonString != null) {
            startpage = StartPageDataJsonReader.INSTANCE.fromJson(jsonString);
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        final StartPageData startpageData = startpage;

        Dispatch.async.main(new Runnable() {
            @Override
            public void run() {
                onDownloaded(startpageData, mMediaChecksum, startpagePath);
            }
        });
    }

    @Override
    public String getTargetPathForSavingMediaFile(Media mediaInfo) {
        return StorageUtils.getStartpageDir(mediaInfo.getId());
    }
}
