/*
 * Downloads article template zips for one issue, unpacks each under the issue's title, and marks
 * its stored TemplateInfo as current. Each TemplateMediaInfo wraps a TemplateInfo as a Media. The
 * constructor indexes them by checksum in mInfoMap and mChecksumSet, which doReadBinaryData,
 * contains and toString read later. The base filter skips templates that are already unpacked and
 * have no newer version flagged. At the end of the run mediaCompleted records the issue's template
 * data as fetched and posts onTemplatesFetched, while shouldReRunOnThrowable posts onFailed and
 * answers false.
 */
package se.synenia.media.reader.job;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ByteArray;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * The ArticleTemplates are downloaded as zip-files by this Job.
 *
 */
abstract class DownloadTemplateMediaJob extends DownloadMediaJob {

    private static final String TAG = DownloadTemplateMediaJob.class.getSimpleName();

    /**
     * Both are keyed by getChecksum(). Duplicate checksums collapse here, and the last entry wins
     * in the map, while the base media list keeps every entry.
     */
    private final HashMap<String, TemplateMediaInfo>    mInfoMap = new HashMap<>();
    private final HashSet<String>                       mChecksumSet = new HashSet<>();
    private final IssueProgressRecord                   mProgressRecord;
    private final IssueIdentifier                       mIssueIdentifier;
    private final Issue                                 mIssue;

    public static class TemplateMediaInfo extends Media {
        public final TemplateInfo mTemplateInfo;

        public TemplateMediaInfo(TemplateInfo templateInfo) {
            // The checksum is passed as the first Media argument, and the media type is fixed for
            // all templates.
            super(templateInfo.getChecksum(), "application/zip+textalktemplate", 0);
            mTemplateInfo = templateInfo;
        }
    }

    public abstract void onTemplatesFetched();

    public abstract void onFailed();

    private static List<Media> toMediaList(List<TemplateMediaInfo> infoList) {
        return new ArrayList<Media>(infoList);
    }

    public DownloadTemplateMediaJob(Issue issue, IssueIdentifier identifier,
                                    IssueProgressRecord progressRecord,
                                    List<TemplateMediaInfo> mediaList,
                                    boolean backgroundCall) {

        // maxWidth 0 keeps the width parameter off the URL, and false turns thumbnail mode off.
        super(issue.getTitleId(), 0, toMediaList(mediaList), backgroundCall, false);

        mIssue = issue;
        mIssueIdentifier = identifier;
        mProgressRecord = progressRecord;

        for (TemplateMediaInfo mediaInfo : mediaList) {
            mChecksumSet.add(mediaInfo.getChecksum());
            mInfoMap.put(mediaInfo.getChecksum(), mediaInfo);
        }
    }

    /**
     * Matches only when both the issue and the checksum match; this is separate from the base
     * contains(String).
     */
    public final boolean contains(IssueIdentifier identifier, String checksum) {
        return mIssueIdentifier.equals(identifier) && mChecksumSet.contains(checksum);
    }

    @Override
    public long doReadBinaryData(InputStream in, Media mediaInfo) throws IOException {

        long size = 0;

        ByteArray unzippedBytes = new ByteArray();

        // read the response
        int bytesRead = 0;
        byte[] buf = new byte[8192];
        while ((bytesRead = in.read(buf)) != -1) {
            unzippedBytes.add(buf, bytesRead);
            size += bytesRead;
        }

        if (size <= 0) {
            return 0;
        }

        // Unzip bytes to disk
        String templateChecksum = ((TemplateMediaInfo)mediaInfo).mTemplateInfo.getChecksum();
        InputStream zipStream = new ByteArrayInputStream(unzippedBytes.getBytes());
        StorageUtils.unzipTemplate(mIssue.getTitleId(), templateChecksum, zipStream, true);
        // The lookup always finds an entry, because the constructor put every item's checksum into
        // the map.
        TemplateMediaInfo fetchInfo = mInfoMap.get(mediaInfo.getChecksum());
        fetchInfo.mTemplateInfo.setHasNewVersion(false);
        TemplateInfoDataSource.updateTemplateInfo(fetchInfo.mTemplateInfo);

        return size;
    }

    @Override
    public boolean mediaDownloaded(Media mediaInfo) {
        return true;
    }

    @Override
    public void mediaFailed(Media mediaInfo) {}

    @Override
    public void mediaCompleted(List<MediaResult> completedMediaList) {
        mProgressRecord.setTemplateDataFetched(mIssueIdentifier);
        Dispatch.async.main(() -> onTemplatesFetched());
    }

    @Override
    public String getTargetPathForSavingMediaFile(Media mediaInfo) {
        String templateChecksum = ((TemplateMediaInfo)mediaInfo).mTemplateInfo.getChecksum();
        return StorageUtils.getTemplateZipPath(mIssue.getTitleId(), templateChecksum);
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        Dispatch.async.main(() -> onFailed());
        return false;
    }

    @Override
    public boolean mediaIsASingleFile(Media mediaInfo, String mediaURL) {
        return false;
    }

    @Override
    public boolean mediaExists(Media mediaInfo, String mediaURL) {
        TemplateInfo templateInfo = ((TemplateMediaInfo)mediaInfo).mTemplateInfo;
        String templateChecksum = templateInfo.getChecksum();
        return StorageUtils.isTemplateDownloaded(mIssue.getTitleId(), templateChecksum) &&
                !templateInfo.hasNewVersion();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(TAG + " ");
        builder.append(mIssueIdentifier.toString());
        builder.append("\r\n");

        Iterator<String> it = mChecksumSet.iterator();
        while(it.hasNext()){
            builder.append("    ");
            builder.append(it.next());
            builder.append("\r\n");
        }

        return builder.toString();
    }

    public Issue getIssue() {
        return mIssue;
    }
}
