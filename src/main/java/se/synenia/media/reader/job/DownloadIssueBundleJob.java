/*
 * Downloads one issue's content bundle as a zip over HTTP and unpacks it into per-issue storage,
 * then marks the unpacked issues as available offline. run() first checks access, then exchanges
 * the previously stored bundle token for a new token and URL, and passes the URL to
 * downloadCompressedIssue. That method opens the connection and hands the body to unzipStream,
 * which sends each entry to inflateEntry, onTemplatesJson or the template store. Bundled inserts
 * are collected in a set and updated along with the main issue. Every failure path goes through
 * notifyDownloadFailed, which calls the fail strategy and so reaches onFetchFailed.
 */
package se.synenia.media.reader.job;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.joda.time.DateTime;

import se.synenia.domain.model.BundleResponse;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.IssueInfoWriter;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.event.IssueBundleDownloadFailedEvent;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.ByteArray;
import se.synenia.media.reader.utils.CountingInputStream;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.PdfUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

public class DownloadIssueBundleJob extends FetchIssueBase {
    public static final String TAG = DownloadIssueBundleJob.class.getSimpleName();
    /**
     * 64 KiB scratch buffer used by both inflateEntry and readEntry, so one job must not unpack
     * two streams at the same time.
     */
    private final byte[] buffer = new byte[65536];
    /**
     * Sent with the token request and as the background-call header on the bundle request.
     */
    private final boolean backgroundCall;
    private final Callback callback;

    /**
     * Receives progress and outcome events; most calls are null-checked, but unzipStream calls
     * onDownloadProgress directly.
     */
    public interface Callback {
        void onDownloadStarted();
        void onDownloaded(IssueIdentifier[] downloadedIssues);
        void restart();
        void onFail(Throwable throwable);
        void onAccessDenied();
        void hideProgressBar();
        void onDownloadProgress(long bytesRead, long totalBytes);
    }

    /**
     * True when the cache has no info for the id or the info is not marked available offline; run
     * uses it to filter the ids it reports.
     */
    public static boolean needsDownload(IssueIdentifier id) {
        return isMissingOffline(id);
    }

    /**
     * Static entry point that the fail strategy lambda uses to reach the private onFetchFailed.
     */
    public static void handleFetchFailure(DownloadIssueBundleJob job, int errorStatusCode) {
        job.onFetchFailed(errorStatusCode);
    }

    /**
     * Constructs a new {@code DownloadIssueBundleJob} using specified fetch parameters for the specified
     * {@link IssueIdentifier}.
     *
     * @param identifier Identifier of issue to fetch bundle for
     * @param callback see DownloadIssueBundleJob.Callback docs
     */
    public DownloadIssueBundleJob(IssueIdentifier identifier,
                                  boolean backgroundCall,
                                  Callback callback) {
        // The callback is required here even though later calls still null-check it.
        super(identifier, Objects.requireNonNull(callback)::restart);
        this.backgroundCall = backgroundCall;
        this.callback = callback;
    }

    @Override
    public FailStrategy createFailStrategy() {
        // Every error code goes to onFetchFailed, which also stops the job and posts a failure
        // event.
        return errorStatusCode -> handleFetchFailure(this, errorStatusCode);
    }

    @Override
    public void run() {
        DataResult<BundleResponse> result;

        // Waits on the access check; when access is denied, the bundle token is never requested.
        if (!checkAccessForIssue().blockingGet()) {
            if (callback != null) {
                callback.hideProgressBar();
                callback.onAccessDenied();
            }
            notifyDownloadFailed(new Exception("No access for the issue"));
            return;
        }

        List<IssueIdentifier> downloadedIssues = new ArrayList<>();
        boolean downloadedOK = false;
        try {
            String dirPath = StorageUtils.getIssueDir(getIssueIdentifier());
            // Read before the directory is ensured, so a first download normally finds no previous
            // token.
            String previousToken = FileUtility.fileGetContents(dirPath + "prev_bundle_token.txt", true);
            // ensure dir
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                AppLogger.logger.error("Failed to create dir: %s", dirPath);
            }
            result = RepositoryFactory.INSTANCE.obtainRepo()
                                               .requestBundleToken(getIssueIdentifier(), previousToken, backgroundCall);
            if (result.indicatesSuccess()) {
                BundleResponse token = result.getData();
                if (token != null) {
                    // The new token is saved before the download starts, so the next request sends
                    // it even if this download fails.
                    FileUtility.filePutContents(dirPath + "prev_bundle_token.txt", token.getToken());

                    String url = token.getUrl();

                    DownloadIssueBundleJob.this.notifyDownloadStarted();
                    Set<IssueIdentifier> archIssues = new HashSet<>();
                    boolean status = downloadCompressedIssue(url, getIssueIdentifier(), archIssues);
                    // A job stopped during the download counts as failed even if unpacking
                    // finished.
                    if (status && !isStopped()) {
                        downloadedOK = true;
                        downloadedIssues.add(getIssueIdentifier());
                        downloadedIssues.addAll(archIssues);
                        updateIssueInfo(downloadedIssues);
                    }
                } else {
                    AppLogger.logger.error(result.getError(), "Failed to fetch issue bundle");
                    notifyDownloadFailed(result.getError());
                }
            } else {
                Throwable error = result.getError();
                AppLogger.log(error);
                notifyDownloadFailed(error);
            }
        } catch(Exception e) {
            AppLogger.log(e);
            notifyDownloadFailed(e);
        }
        // Success reporting happens after the try block, so an exception thrown in updateIssueInfo
        // leaves downloadedOK false and the job unsuccessful.
        if (downloadedOK) {
            setSuccess(true);
            // Drops ids whose info still is not available offline, for example an insert with no
            // cached info and no issue.json, so onDownloaded only lists usable issues.
            ArrayUtils.removeAll(downloadedIssues, DownloadIssueBundleJob::needsDownload);

            notifyDownloaded(downloadedIssues.toArray(new IssueIdentifier[0]));
        } else {
            setSuccess(false);
        }
    }

    /**
     * Downloads the issue bundle from the given url and unpacks it.
     *
     * Returns true when the bundle was downloaded and unpacked.
     */
    private boolean downloadCompressedIssue(String url,
                                            IssueIdentifier issueIdentifier,
                                            Set<IssueIdentifier> acc) throws Exception {
        Uri.Builder uri = Uri
                .parse(url)
                .buildUpon();

        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build()
                .toString()).openConnection();
        // Connect timeout 2 s; read timeout 300000 ms, which is 5 minutes, to allow for large
        // bundles.
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(300000);
        connection.setRequestMethod("GET");
        // Client id and secret are joined with "|" and Base64-encoded with NO_WRAP so the header
        // value has no line breaks.
        String credentials = ApplicationVariantConfiguration.clientId + "|" + ApplicationVariantConfiguration.clientSecret;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        connection.setRequestProperty("X-Synenia-Content-Client-Authorize", base64EncodedCredentials);
        connection.setRequestProperty("Authorization", "Bearer " + Preferences.getPrenlyToken());
        connection.setRequestProperty("X-Synenia-Content-Device-Id", SyneniaReaderApplication.getDeviceUuidString());
        connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
        // The Accept type tells the server whether the bundle may contain PDF content.
        if (PdfUtils.supportsPdf()) {
            connection.setRequestProperty("Accept", "application/zip+pdf");
        } else {
            connection.setRequestProperty("Accept", "application/zip");
        }
        connection.setRequestProperty("X-Prenly-Background-Call", backgroundCall ? "true" : "false");

        // getResponseCode sends the request; only 200 continues, and each other code is logged and
        // thrown as an Exception that run's catch turns into notifyDownloadFailed.
        final int statusCode = connection.getResponseCode();

        if (statusCode == HttpURLConnection.HTTP_OK) {
            // continue
        } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            String message = "Requested non existing media at " + url;
            Exception e = new Exception(message);
            AppLogger.log(e);
            throw e;
        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            String message = "Requested media we don't have access to";
            Exception e = new Exception(message);
            AppLogger.log(e);
            throw e;
        } else {
            String message = "Error fetching media: " + statusCode;
            Exception e = new Exception(message);
            AppLogger.log(e);
            throw e;
        }
        
        try {
            int contentLength;
            // A missing Content-Length gives -1, which is passed on as the total in progress
            // callbacks.
            String lengthHeader = connection.getHeaderField("Content-Length");
            if (lengthHeader == null) {
                contentLength = -1;
            } else {
                contentLength = Integer.parseInt(lengthHeader);
            }
            // This returns true only when unzipStream completed, because that method logs and
            // rethrows any IOException.
            unzipStream(connection.getInputStream(), contentLength, issueIdentifier, acc);
            return true;
        } catch(IOException e) {
            AppLogger.log(e);
            throw e;
        }
    }


    /**
     * Ensures the parent dir and file exist, only logging failures, then copies the rest of the
     * current zip entry into the file, replacing old content.
     */
    private void inflateEntry(ZipInputStream zip, File destinationFile) throws IOException {
        File destinationDir = destinationFile.getParentFile();
        if (destinationDir != null && !destinationDir.exists() && !destinationDir.mkdirs()) {
            AppLogger.logger.error("Failed to make dirs: %s", destinationDir.getCanonicalPath());
        }
        if (!destinationFile.exists() && !destinationFile.createNewFile()) {
            AppLogger.logger.error("Failed to create file: %s", destinationFile.getCanonicalPath());
        }
        try (FileOutputStream output = new FileOutputStream(destinationFile, false)) {
            int count;
            // ZipInputStream.read returns -1 at the end of the current entry, not at the end of
            // the whole zip.
            while ((count = zip.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
    }

    /**
     * Writes the entries of the main issue to its own directory and entries under
     * "inserts/<titleId>/<issueId>/" to that insert's directory, collecting insert ids in acc.
     * IOExceptions are logged and rethrown.
     */
    private void unzipStream(InputStream stream, int length, IssueIdentifier archIssueIdx,
                             Set<IssueIdentifier> acc) throws IOException {

        // One identifier object reused for every entry and reset for each one, either to an
        // insert's ids or to the main issue.
        IssueIdentifier issueIdentifier = new IssueIdentifier();

        try {
            CountingInputStream countingStream = new CountingInputStream(stream);
            try (ZipInputStream zip = new ZipInputStream(countingStream)) {
                // loop for zip entries
                ZipEntry entry;
                // An entry is treated as an insert when its first path segment is "inserts"; every
                // other entry belongs to the main issue.
                while((entry = zip.getNextEntry()) != null) {
                    if(entry.isDirectory()) {
                        continue; // not craating empty directories.
                    }
                    String path = entry.getName();
                    // Splits on both '/' and '\'. Example: "inserts/T1/I7/media/a.jpg" gives five
                    // segments.
                    String[] splittedPath = path.split("[\\\\/]");
                    int index = 0;
                    // Insert entries whose title or issue segment is empty, "." or ".." are
                    // skipped.
                    if(splittedPath[index].equals("inserts")) {
                        if (splittedPath.length > 2
                                && (!isPathSegment(splittedPath[1]) || !isPathSegment(splittedPath[2]))) {
                            AppLogger.logger.error("Skipping zip entry: %s", path);
                            zip.closeEntry();
                            continue;
                        }
                        // Index 3 now points past the insert prefix. In the example, segment 3 is
                        // "media".
                        acc.add(new IssueIdentifier(splittedPath[index + 1], splittedPath[index + 2]));
                        index += 3;
                        // Structure is 'inserts/<titleId>/<issueId>/*'
                        issueIdentifier.set(splittedPath[1], splittedPath[2]);
                    } else {
                        issueIdentifier.set(archIssueIdx);
                    }
                    // Only the last segment is used as the file name, so deeper subfolders are
                    // flattened into one directory.
                    String filename = splittedPath[splittedPath.length - 1];
                    // A file directly at the root of an issue, such as "issue.json" (index 0,
                    // length 1) or "inserts/T1/I7/issue.json" (index 3, length 4), goes into the
                    // issue dir.
                    if (index >= splittedPath.length - 1) {
                        // Extracting file
                        String dirPath = StorageUtils.getIssueDir(issueIdentifier);
                        inflateEntry(zip, new File(dirPath, filename));
                    } else {
                        int ext;
                        // Picks the target by the first folder under the issue; entries under any
                        // other folder are skipped by the default case.
                        switch (splittedPath[index]) {
                            case "media":
                                String dir = StorageUtils.getMediaDir(issueIdentifier);
                                File f = new File(dir);
                                if (!f.exists() && !f.mkdirs()) {
                                    AppLogger.logger.error("Couldn't create directory: %s", dir);
                                }
                                inflateEntry(zip, new File(dir, filename));
                                break;
                            case "templates":
                                if (filename.equals("templates.json")) {
                                    onTemplatesJson(issueIdentifier, zip);
                                } else if (filename.startsWith("template_")) {
                                    // strip the "template_" prefix and the extension
                                    ext = filename.lastIndexOf('.');
                                    if (ext < 0) ext = filename.length();
                                    // Nine characters is the length of "template_";
                                    // "template_ab12.xml" gives hash "ab12".
                                    String templateHash = filename.substring(9, ext);
                                    StorageUtils.unzipTemplate(issueIdentifier.getTitleId(), templateHash, zip, false);
                                }
                                break;
                            case "schemas":
                                // Schemas go into one shared directory that is not per issue.
                                String dir2 = StorageUtils.getSchemasDir();
                                File f2 = new File(dir2);
                                if (!f2.exists() && !f2.mkdirs()) {
                                    AppLogger.logger.error("Couldn't create directory: %s", dir2);
                                }
                                // drop the last five characters of the file name
                                ext = filename.length();
                                ext = ext - 5;
                                // Example: "abcdefgh" becomes "abc"; a name shorter than five
                                // characters makes substring throw.
                                String modelId = filename.substring(0, ext);
                                inflateEntry(zip, new File(dir2, modelId));
                                break;
                            default:
                                break;
                        }
                    }
                    // Closing each entry moves the stream to the next one, even when a case wrote
                    // nothing.
                    zip.closeEntry();
                    // Reports compressed bytes read so far against Content-Length (or -1), once
                    // per entry.
                    callback.onDownloadProgress(countingStream.getCount(), length);
                }
            }
        } catch(IOException e) {
            AppLogger.log(e);
            throw e;
        }
    }

    /**
     * Rejects empty, "." and ".." so an insert's title and issue ids are real folder names.
     */
    private static boolean isPathSegment(String segment) {
        return !segment.isEmpty() && !segment.equals(".") && !segment.equals("..");
    }

    /**
     * Reads templates.json fully into memory and stamps each template with the entry's title id
     * before storing the collection.
     */
    private void onTemplatesJson(IssueIdentifier idd, ZipInputStream stream) throws IOException {
        String jsonContent = new String(readEntry(stream), StandardCharsets.UTF_8);
        List<TemplateInfo> infos = TemplateInfo.listFromJson(jsonContent);
        for (TemplateInfo templateInfo : infos) {
            templateInfo.setTitleId(idd.getTitleId());
        }
        TemplateInfoDataSource.addTemplateInfoCollection(infos);
    }

    /**
     * Consumes a zip entry and returns its content.
     * @param stream zip stream
     * @return byte array with entry content
     */
    private byte[] readEntry(ZipInputStream stream) throws IOException {
        // Appends each chunk read into the shared buffer until the entry ends.
        ByteArray output = new ByteArray();
        int count;
        while ((count = stream.read(buffer)) != -1) {
            output.add(buffer, count);
        }
        return output.getBytes();
    }

    /**
     * Skips ids without an issue.json on disk; otherwise uses the cached info, or parses
     * issue.json when there is none, and marks it downloaded now and available offline.
     */
    private void updateIssueInfo(List<IssueIdentifier> idds) {
        for (IssueIdentifier idd : idds) {
            String dirPath = StorageUtils.getIssueDir(idd);
            if (!FileUtility.filesExist(dirPath, "issue.json")) {
                continue;
            }

            IssueInfo info = IssueInfoCache.get(idd);
            if (info == null) {
                String fileName = dirPath + "issue.json";
                try {
                    FileInputStream stream = new FileInputStream(fileName);
                    Issue issue = JsonMapperProvider.readerFor(Issue.class)
                                                                                 .readValue(stream);
                    info = new IssueInfo(issue);
                } catch (IOException e) {
                    AppLogger.log(e);
                    // A parse failure only skips that id, so run's needsDownload filter later
                    // drops it when nothing marks it offline.
                    continue;
                }
            }
            IssueInfoUtil.INSTANCE.getWriter(info)
                   .setTitleId(idd.getTitleId())
                   .setMediaDownloaded(true)
                   .setDownloadedDate(new DateTime())
                   .setAvailableOffline(true)
                   .commit();
        }
    }

    /**
     * Trace for notifyDownloadFailed: code 42 skips the no-internet event, marks any cached info
     * as not offline, stops the job, and posts a failure event for the main issue.
     */
    private void onFetchFailed(int errorStatusCode) {
        // 31414 signals a missing internet connection
        if (errorStatusCode == 31414) {
            EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());
        }
        AppLogger.logger.debug("Failed to fetch issue bundle: %s", getIssueIdentifier());
        // The writer can be null when nothing is cached for the issue; then only the event is
        // posted.
        IssueInfoWriter writer = IssueInfoCache.getWriterOrNull(getIssueIdentifier());
        if(writer != null) {
            writer.setAvailableOffline(false).commit();
        }
        stop();
        EventBus.getDefault().post(new IssueBundleDownloadFailedEvent(getIssueIdentifier()));
    }

    private void notifyDownloadStarted() {
        if (callback != null) callback.onDownloadStarted();
    }

    private void notifyDownloadFailed(Throwable throwable) {
        if (callback != null) callback.onFail(throwable);
        // Always sends 42 to the fail strategy, so every failure goes through onFetchFailed with
        // that code.
        getFailStrategy().invoke(42);
    }

    private void notifyDownloaded(IssueIdentifier[] downloaded) {
        if (callback != null) callback.onDownloaded(downloaded);
    }

    private static boolean isMissingOffline(IssueIdentifier id) {
        IssueInfo info = IssueInfoCache.get(id);
        return info == null || !info.isAvailableOffline();

    }
}
