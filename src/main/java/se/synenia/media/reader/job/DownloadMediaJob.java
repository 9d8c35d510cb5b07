/*
 * Downloads a list of media files to local paths chosen by subclasses, retrying each one and
 * reporting results through abstract callbacks. onRun first filters the list and records media
 * already on disk as present. It then tries each remaining item up to five times, either through
 * downloadPrenlyMedia, which sends signed and authenticated requests, or through
 * downloadExternalMedia, which opens a plain URL. Both paths end in downloadMediaData, which
 * passes a 200 response through readBinaryData and doReadBinaryData. completedMediaList gathers
 * results from the filter and from successful downloads and is handed to mediaCompleted when the
 * run ends, and mStopped is checked between items and while bytes are copied.
 */
package se.synenia.media.reader.job;

import android.net.Uri;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import kotlin.jvm.internal.Intrinsics;

import se.synenia.domain.model.Media;
import se.synenia.domain.model.MediaType;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.utils.Md5Util;
import se.synenia.media.reader.utils.MediaThumbnailUtil;
import se.synenia.media.reader.utils.PdfUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.PrenlyMediaUtils;

import unnamed.AppLogger;
import unnamed.HtmlJoiner;

public abstract class DownloadMediaJob extends Job {

    /**
     * Appears twice in a row between the accept header and the client auth inside the URL hash,
     * and once between client id and secret in the auth string.
     */
    public static final String HASH_VALUE_SEPARATOR = "|";
    public static final String QUERY_PARAM_HASH = "h";
    public static final int DOWNLOAD_BUFFER_SIZE = 8192;

    private final boolean backgroundCall;
    private final List<Media> mediaList;
    private final int titleId;
    private final int maxWidth;
    /**
     * Read at request time by both the hash and the Accept header, so a change made through
     * setAcceptHeader before onRun affects both together.
     */
    private String acceptHeader;
    /**
     * Only downloadExternalMedia reads this; it selects the thumbnail URL instead of the main URL.
     */
    private boolean isDownloadingThumbnail = false;

    public abstract boolean mediaDownloaded(Media media);

    public abstract void mediaFailed(Media media);

    /**
     * Filled by getDownloadableMediaFiles with alreadyPresent true and by readBinaryData with
     * false, then passed whole to mediaCompleted.
     */
    private final List<MediaResult> completedMediaList = new ArrayList<>();

    /**
     * titleId -1 marks a job with no title, and maxWidth 0 keeps the width parameter off signed
     * URLs.
     */
    public DownloadMediaJob(List<Media> mediaList, boolean backgroundCall){
        this.titleId = -1;
        this.maxWidth = 0;
        this.mediaList = mediaList;
        this.backgroundCall = backgroundCall;
        setDefaultAcceptHeader();
    }

    public DownloadMediaJob(int titleId, int maxWidth, List<Media> mediaList, boolean backgroundCall, boolean isDownloadingThumbnail) {
        this.titleId = titleId;
        this.maxWidth = maxWidth;
        this.mediaList = mediaList;
        this.backgroundCall = backgroundCall;
        this.isDownloadingThumbnail = isDownloadingThumbnail;
        setDefaultAcceptHeader();
    }


    /**
     * Returns false only when something throws outside the per-attempt catch; an empty list or a
     * stop still returns true. The finally block calls mediaCompleted in every case, including the
     * early returns, with whatever results exist at that point.
     */
    @Override
    public boolean onRun() {
        try {
            List<Media> mediaToDownload = getDownloadableMediaFiles();

            if (mediaToDownload.isEmpty()) {
                return true;
            }

            for (Media media : mediaToDownload) {

                if (mStopped) {
                    return true;
                }

                boolean isMediaDownloaded = false;

                // An attempt fails when the download returns false or throws, and the exception is
                // only logged. A 404 or 401 returns true from handleDownloadError and ends the
                // loop without a retry, while any other non-200 status is retried until five
                // attempts are used.
                for (int retryCount = 0; !isMediaDownloaded && retryCount < 5; retryCount++) {
                    try {
                        if (MediaThumbnailUtil.INSTANCE.isPrenlyMedia(media)) {
                            isMediaDownloaded = downloadPrenlyMedia(media);
                        } else {
                            isMediaDownloaded = downloadExternalMedia(media);
                        }
                    } catch (Exception e) {
                        AppLogger.INSTANCE.logException(e);
                    }
                }

            }

        } catch (Exception e) {
            AppLogger.INSTANCE.logException(e);
            return false;
        } finally {
            mediaCompleted(completedMediaList);
        }

        return true;
    }

    private boolean downloadExternalMedia(Media media) throws Exception {

        String mediaUrl;

        // The thumbnail URL wins only in thumbnail mode and only when it is non-null and
        // non-empty; otherwise the main URL is used.
        if (isDownloadingThumbnail && media.getThumbnailUrl() != null && !media.getThumbnailUrl().isEmpty()) {
            mediaUrl = Uri.parse(media.getThumbnailUrl()).buildUpon().build().toString();
        } else {
            mediaUrl = Uri.parse(media.getUrl()).buildUpon().build().toString();
        }

        URL url = new URL(mediaUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        return downloadMediaData(media, url, urlConnection);
    }

    private boolean downloadPrenlyMedia(Media media) throws Exception {
        String mediaBaseUrl = PrenlyMediaUtils.INSTANCE.getPrenlyMediaBaseUrl(titleId);
        // The id and secret are joined by one separator and then Base64 encoded with NO_WRAP, so
        // the result has no line breaks and can go into a header.
        String clientAuthStr = ApplicationVariantConfiguration.clientId + HASH_VALUE_SEPARATOR + ApplicationVariantConfiguration.clientSecret;
        String encodedClientAuthStr = Base64.encodeToString(clientAuthStr.getBytes(), Base64.NO_WRAP);

        // The same encoded string feeds both the URL hash and the client-authorize header.
        URL url = createPrenlyMediaUrl(mediaBaseUrl, media, encodedClientAuthStr);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        addPrenlyRequestProperties(urlConnection, encodedClientAuthStr);
        return downloadMediaData(media, url, urlConnection);
    }

    /**
     * Only a 200 response is read as media. Decompression happens only when Content-Encoding is
     * exactly "gzip".
     */
    private boolean downloadMediaData(Media media, URL url, HttpURLConnection urlConnection) throws IOException {
        int statusCode = urlConnection.getResponseCode();

        if (statusCode == HttpURLConnection.HTTP_OK) {
            String contentType = urlConnection.getHeaderField("Content-Type");
            boolean isGzipped = "gzip".equals(urlConnection.getContentEncoding());
            InputStream inputStream = urlConnection.getInputStream();
            readBinaryData(inputStream, media, isGzipped);
            return true;
        }

        return handleDownloadError(media, url, urlConnection, statusCode);
    }

    private URL createPrenlyMediaUrl(String mediaBaseUrl, Media media, String clientAuthStr) throws MalformedURLException {
        // Example: a base URL ending in /media, id "abc" and maxWidth 600 give
        // base/media/abc?h=<hash>&width=600; with maxWidth 0 the width parameter is omitted.
        Uri.Builder builder = Uri.parse(mediaBaseUrl).buildUpon();

        builder.appendPath(media.getId());
        builder.appendQueryParameter(QUERY_PARAM_HASH, generateHash(clientAuthStr, media));

        if (maxWidth > 0) {
            builder.appendQueryParameter("width", Integer.toString(maxWidth));
        }

        return new URL(builder.build().toString());
    }

    /**
     * The hash is MD5 of the accept header, then "||", then the encoded client auth, joined by
     * string concatenation. The accept header only counts when the media has a type, so a typeless media
     * hashes without it. If MD5 is unavailable, the Java hashCode of the unhashed string is used
     * instead.
     */
    private String generateHash(String clientAuth, Media media) {
        String hashValue = "";

        if (media.getType() != null) {
            if (acceptHeader != null) {
                hashValue += acceptHeader;
            }
        }

        // Example before MD5: accept header "a, b" and auth "X" give "a, b||X", and a typeless
        // media gives "||X".
        hashValue = Intrinsics.stringPlus(hashValue, HASH_VALUE_SEPARATOR + HASH_VALUE_SEPARATOR);

        if (clientAuth != null) {
            hashValue = Intrinsics.stringPlus(hashValue, clientAuth);
        }

        try {
            hashValue = Md5Util.getMD5EncryptedString(hashValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hashValue = String.valueOf(hashValue.hashCode());
        }

        return hashValue;
    }

    /**
     * Connect timeout is 2 s and read timeout is 60 s; the bearer token is read from Preferences
     * for every request.
     */
    private void addPrenlyRequestProperties(HttpURLConnection urlConnection, String clientAuthStr) throws ProtocolException {
        urlConnection.setConnectTimeout(2000);
        urlConnection.setReadTimeout(60000);
        urlConnection.setRequestMethod("GET");

        urlConnection.setRequestProperty("X-Synenia-Content-Client-Authorize", clientAuthStr);
        urlConnection.setRequestProperty("Authorization", "Bearer " + Preferences.getPrenlyToken());
        urlConnection.setRequestProperty("X-Synenia-Content-Device-Id", SyneniaReaderApplication.getDeviceUuidString());
        urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");

        if (backgroundCall) {
            urlConnection.setRequestProperty("X-Prenly-Background-Call", "true");
        }
        if (acceptHeader != null) {
            urlConnection.setRequestProperty("Accept", acceptHeader);
        }
    }

    /**
     * PDF is listed first only when PdfUtils reports support. Both constructors call this, so a
     * header always exists before any request, and setAcceptHeader can replace it later.
     */
    private void setDefaultAcceptHeader() {
        if (PdfUtils.supportsPdf()) {
            setAcceptHeader(MediaType.PDF, MediaType.JPEG, MediaType.PNG);
        } else {
            setAcceptHeader(MediaType.JPEG, MediaType.PNG);
        }
    }

    /**
     * Returning true for 404 and 401 makes onRun treat them as final; every other status returns
     * false and is retried. The generic status and error-body log lines run for every status,
     * including the handled ones.
     */
    private boolean handleDownloadError(Media media, URL url, HttpURLConnection urlConnection, int statusCode) {
        boolean handled = false;

        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            AppLogger.INSTANCE.debug("Requested non existing media " + media.getId() + ", from " + url.toString());
            handled = true;
        }

        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            AppLogger.INSTANCE.debug("Requested media we don't have access to");
            handled = true;
        }

        AppLogger.INSTANCE.debug("Error fetching media: %s", statusCode);
        AppLogger.INSTANCE.debug("Entity: %s", PrenlyMediaUtils.INSTANCE.readString(urlConnection.getErrorStream()));

        return handled;
    }

    /**
     * A result of 0 means an empty body or a stop during the copy, and both lead to mediaFailed.
     */
    private void readBinaryData(final InputStream inputStream,
                                Media media, boolean isGzipped) throws IOException {

        BufferedInputStream in;
        if (isGzipped) {
            in = new BufferedInputStream(new GZIPInputStream(inputStream));
        } else {
            in = new BufferedInputStream(inputStream);
        }

        long result = doReadBinaryData(in, media);
        in.close();

        if (result == 0) {
            mediaFailed(media);
            return;
        }

        // Reached only after a full file was written, so a stop at this point leaves that file
        // unreported.
        if (mStopped) {
            return;
        }

        // The subclass decides here whether the download counts; only a true answer adds a result
        // with alreadyPresent false.
        if (mediaDownloaded(media)) {
            completedMediaList.add(new MediaResult(media, false));
        }
    }

    /**
     * Example: (PDF, JPEG, PNG) gives their three toString values separated by ", ". No arguments
     * give an empty string, which is not null, so it is still sent and hashed.
     */
    public void setAcceptHeader(MediaType... acceptedTypes) {
        StringBuilder builder = new StringBuilder();

        for (MediaType mediaType : acceptedTypes) {
            if (builder.length() > 0) {
                builder.append(", ");
            }

            builder.append(mediaType.toString());
        }

        this.acceptHeader = builder.toString();
    }

    /**
     * Writes to the target path plus ".tmp" and moves the file onto the target only after a
     * complete read, so a partial download never sits at the target path. Returns the byte count,
     * which is the decompressed size when gzip was unwrapped, or 0 for an empty body or a stop.
     */
    public long doReadBinaryData(InputStream in, Media media) throws IOException {
        long size = 0;

        String tmpFileTarget = getTargetPathForSavingMediaFile(media);
        String tmpFilePath = Intrinsics.stringPlus(tmpFileTarget, ".tmp");

        File f = new File(tmpFilePath);

        // A leftover temp file from an earlier attempt is removed, and mkdirs creates any missing
        // parent folders.
        if (f.exists()) {
            f.delete();
        }

        f.getParentFile().mkdirs();

        f.createNewFile();

        FileOutputStream outputStream = new FileOutputStream(f, false);

        byte[] buffer = new byte[8192];
        int count;
        // mStopped is checked before each read, so a stop takes effect within one 8192-byte chunk.
        while (!mStopped && (count = in.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, count);
            size += count;
        }

        outputStream.close();

        // The partial temp file is deleted, and the 0 result makes readBinaryData call
        // mediaFailed.
        if (mStopped) {
            f.delete();
            return 0;
        }

        File targetFile = new File(tmpFileTarget);

        // The old target is removed first so the rename puts the new file in its place.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        f.renameTo(targetFile);
        return size;
    }

    public abstract String getTargetPathForSavingMediaFile(Media media);

    public abstract void mediaCompleted(List<MediaResult> completedMediaList);

    /**
     * Linear scan comparing each media id with the given id.
     */
    public boolean contains(String mediaId) {
        for (Media media : mediaList) {
            if (media.getId().equals(mediaId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        // One header line with the title id, then one indented line per media, each ending in
        // CRLF.
        StringBuilder builder = HtmlJoiner.startBuilder(DownloadMediaJob.class.getSimpleName(), " title ");
        builder.append(titleId);
        builder.append("\r\n");

        for (Media mediaId : mediaList) {
            builder.append("    ");
            builder.append(mediaId.toString());
            builder.append("\r\n");
        }

        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof DownloadMediaJob)) return false;

        DownloadMediaJob job = (DownloadMediaJob) o;

        // Both branches compare titleId and mediaList element by element.
        if(this.titleId == -1){
            return titleId == job.titleId && mediaList.equals(job.mediaList);
        }
        else{
            return titleId == job.titleId && mediaList.equals(job.mediaList);
        }

    }

    @Override
    public int hashCode() {
        // Matches equals: titleId -1 counts as 0. Example: titleId 12 gives 31 * 12 + list hash =
        // 372 + list hash.
        int result = titleId == -1 ? 0 : titleId;
        result = 31 * result + mediaList.hashCode();
        return result;
    }

    /**
     * Default check by target path; subclasses may override it, and mediaId is not used here.
     */
    public boolean mediaExists(Media media, String mediaId) {
        return PrenlyMediaUtils.INSTANCE.mediaExists(getTargetPathForSavingMediaFile(media));
    }

    /**
     * Defaults to true, which makes the filter require a nonzero file size before it treats the
     * media as present.
     */
    public boolean mediaIsASingleFile(Media media, String mediaId) {
        return true;
    }

    /**
     * Null entries and media that cannot be downloaded are dropped with a log line. Present media
     * go to completedMediaList instead of the result.
     */
    private List<Media> getDownloadableMediaFiles(){
        long size;
        List<Media> downloadsList = new ArrayList<>();

        if (mediaList.isEmpty()){
            AppLogger.INSTANCE.log("Empty media list!");
            return downloadsList;
        }

        for (Media media : mediaList) {

            if (media == null){
                AppLogger.INSTANCE.log("Ignoring media! Reason: mediaInfo == null");
                continue;
            }

            if (!media.canBeDownloaded()) {
                AppLogger.INSTANCE.log("Ignoring media: %s! Reason: no download information", media);
                continue;
            }

            if (mediaExists(media, media.getId())) {
                size = PrenlyMediaUtils.INSTANCE.getMediaFileSize(getTargetPathForSavingMediaFile(media));
                // Example: a single-file media whose file has size 0 is downloaded again; when
                // mediaIsASingleFile is false, existence alone counts as present.
                if (!mediaIsASingleFile(media, media.getId()) || size>0) {
                    completedMediaList.add(new MediaResult(media, true));
                    continue;
                }
            }

            downloadsList.add(media);
        }

        return downloadsList;
    }

    public List<Media> getMediaList(){
        return mediaList;
    }

    /**
     * alreadyPresent true means the filter found the media on disk; false means it was downloaded
     * during this run.
     */
    public static class MediaResult {

        public Media media;
        public boolean alreadyPresent;

        public MediaResult(Media media, boolean alreadyPresent) {
            this.media = media;
            this.alreadyPresent = alreadyPresent;
        }
    }

    public final int getTitleId() {
        return titleId;
    }
}
