/*
 * Keeps one process-wide map from issue identifier to download progress inside a BehaviorSubject
 * and publishes every change as a freshly built map, so subscribers always receive a whole
 * snapshot. downloadIssue feeds that map from the download service's callbacks, while
 * startDownloadIssueJob hands the download to WorkManager instead. The singleton seeds the map
 * from the issue info cache when it is built, and syncDownloadedIssues reconciles it again later.
 * The remaining methods forward issue, catalogue and archive requests to the repository, either as
 * Rx streams run on the io scheduler or as blocking calls. setup() must run before any method that
 * reads the repository field.
 */
package se.synenia.media.reader.issuemanager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import android.content.Context;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import se.synenia.domain.model.Duration;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueCollectionResult;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.JsonInputException;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.IssueManagerDeletedEvent;
import se.synenia.media.reader.issuemanager.query.AccessResponse;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.net.DownloadFromPushWorker;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

@Deprecated
public class PrenlyIssueManager implements IssueManager {

    private static final String TAG = PrenlyIssueManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; the constructor is private so no other instance can be made.
     */
    private static PrenlyIssueManager instance;
    /**
     * Stays null until setup() runs; hasAccessStream and requestCarouselIssues fetch their own
     * repository on each call instead of reading this field.
     */
    private Repository repository;

    /**
     * Starts with an empty map so getValue() never returns null; every writer copies the current
     * map, changes the copy and emits it, so a map that has been emitted is not modified
     * afterwards.
     */
    private final BehaviorSubject<Map<IssueIdentifier, DownloadProgress>> issueDownloadStatusSubject =
        BehaviorSubject.createDefault(new HashMap<>());
    /**
     * hide() keeps subscribers from casting the stream back to the subject and pushing their own
     * values.
     */
    private final Observable<Map<IssueIdentifier, DownloadProgress>> issueDownloadStatusFlow =
        issueDownloadStatusSubject.hide();

    public void setup() {
        repository = RepositoryFactory.INSTANCE.obtainRepo();
    }

    /**
     * Seeds the progress map from the cache of downloaded issues at once, so the first subscriber
     * already sees the issues on disk.
     */
    private PrenlyIssueManager() {
        syncDownloadedIssues();
    }

    /**
     * Builds a one-off WorkManager request for DownloadFromPushWorker carrying the title id, issue
     * id and sent time under the keys title_id, issue_id and sent_time.
     */
    private OneTimeWorkRequest createDownloadIssueJob(String titleId, String issueId, long sentTimestamp) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("title_id", titleId);
        dataMap.put("issue_id", issueId);
        dataMap.put("sent_time", sentTimestamp);
        Data inputData = new Data.Builder().putAll(dataMap).build();

        Constraints.Builder constbr =
            new Constraints.Builder();
        // With mobile data allowed any connection will do; otherwise the work waits for an
        // unmetered network.
        boolean allowMobileData = Preferences.getSilentPushUseMobileData();
        if (allowMobileData) {
            constbr.setRequiredNetworkType(NetworkType.CONNECTED);
        } else {
            constbr.setRequiredNetworkType(NetworkType.UNMETERED);
        }

        // 30 minutes lies inside WorkManager's 10 second to 5 hour backoff range, so no clamping happens.
        return new OneTimeWorkRequest.Builder(DownloadFromPushWorker.class)
            .setInputData(inputData)
            .setConstraints(constbr.build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.MINUTES)
            .build();
    }

    public static PrenlyIssueManager getInstance() {
        // The outer check skips the lock once the instance exists; the second check inside the
        // lock stops a thread that waited on the lock from building another instance.
        if (instance == null) {

            synchronized (PrenlyIssueManager.class) {
                if (instance == null) {
                    instance = new PrenlyIssueManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void syncDownloadedIssues() {
        Map<IssueIdentifier, DownloadProgress> issueIdentifierDownloadProgressMap =
            issueDownloadStatusSubject.getValue();
        List<IssueIdentifier> downloadedIdentifiers =
            ArrayUtils.convert(IssueInfoCache.getDownloadedIssues(), IssueInfo::getIdentifier);

        Map<IssueIdentifier, DownloadProgress> newDownloadProgressMap = new HashMap<>();

        for (DownloadProgress downloadProgress : issueIdentifierDownloadProgressMap.values()) {
            switch (downloadProgress.downloadStatus) {
                case DOWNLOAD_IN_PROGRESS:
                    newDownloadProgressMap.put(downloadProgress.issueIdentifier, downloadProgress);
                    break;
            }
        }

        // This runs after the in-progress copy, so an issue that is both in progress and in the
        // cache ends up DOWNLOADED.
        for (IssueIdentifier downloadedIdentifier : downloadedIdentifiers) {
            newDownloadProgressMap.put(downloadedIdentifier, DownloadProgress.downloaded(downloadedIdentifier));
        }
        issueDownloadStatusSubject.onNext(newDownloadProgressMap);
    }

    @Override
    public void downloadIssue(IssueIdentifier issueIdentifier) {
        downloadIssue(issueIdentifier, null);
    }

    @Override
    public void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback downloadCallback) {
        downloadIssue(issueIdentifier, downloadCallback, false);
    }

    @Override
    public void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback downloadCallback, boolean shouldIncludeSilentPush) {
        // This runs before the fetch starts, so progress or a finish that the fetch reports
        // always comes after the 0% in progress.
        notifyDownloadScheduled(issueIdentifier);
        IssueDownloadService.IssueFetcher issueFetcher = IssueDownloadService.forIssue(issueIdentifier)
            .with(new IssueDownloadService.DownloadCallback() {
            @Override
            public void onDownloadStarted() {
                if (downloadCallback != null) {
                    downloadCallback.onDownloadStarted();
                }
            }

            @Override
            public void onDownloadProgress(long curr, long max) {
                // Multiplying in long before dividing avoids int overflow on large byte counts and
                // rounds down, e.g. curr 512 and max 2048 give 25; max must be non-zero.
                int progress = (int) ((100 * curr) / max);
                registerProgress(issueIdentifier, progress);
                if (downloadCallback != null) {
                    downloadCallback.onDownloadProgress(progress);
                }
            }

            @Override
            public void hideProgressBar() {
            }

            @Override
            public void onDownloaded(IssueIdentifier[] downloadedIssueIdentifiers) {
                if (downloadCallback != null) {
                    downloadCallback.onDownloaded(downloadedIssueIdentifiers);
                }

                DateTime nowDate = new DateTime();
                for (IssueIdentifier downloadedIssue : downloadedIssueIdentifiers) {
                    registerFinishedDownload(downloadedIssue);
                    IssueInfo issueInfo = IssueInfoCache.get(downloadedIssue);
                    if (issueInfo != null) {
                        IssueInfoUtil.INSTANCE.getWriter(issueInfo)
                            .setDownloadedDate(nowDate)
                            .setAvailableOffline(true)
                            .commit();
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (downloadCallback != null) {
                    downloadCallback.onFail(e);
                }
                // Removes the entry entirely instead of storing a failed state, so observers see
                // the issue as having no progress entry.
                registerDownloadFailed(issueIdentifier);
            }

            @Override
            public void onAccessDenied() {
                // Only forwards to the caller; the progress map is not changed here.
                if (downloadCallback != null) {
                    downloadCallback.onAccessDenied();
                }
            }
        });

        // true uses the fetcher's automatic download, false its manual download.
        if (shouldIncludeSilentPush) {
            issueFetcher.automaticDownload();
        } else {
            issueFetcher.manualDownload();
        }
    }

    @Override
    public void deleteDownloadedIssue(IssueIdentifier issueIdentifier) {
        registerIssueRemoved(issueIdentifier);

        IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
        if (issueInfo != null) {
            IssueInfoUtil.INSTANCE.getWriter(issueInfo)
                .setAvailableOffline(false)
                .setMediaDownloaded(false)
                .setTextDownloaded(false)
                .setDownloadedDate(null)
                .commit();
        }

        IssueDownloadService.cancelJob(issueIdentifier);
        // The deleted event is posted only when the disk delete returns normally; any exception is
        // logged and swallowed, so the caller never sees a failure.
        try {
            StorageUtils.deleteIssue(issueIdentifier);
            EventBus.getDefault().post(new IssueManagerDeletedEvent(issueIdentifier));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean isDownloadingIssue(IssueInfo issueInfo) {
        return IssueDownloadService.isDownloadingIssue(issueInfo);
    }

    @Override
    public Single<AccessResponse> hasAccessStream(String issueId) {
        Observable<AccessResponse> accessResults = RepositoryFactory.INSTANCE.obtainRepo().checkAccess(issueId).toObservable()
                .map(result -> new AccessResponse(result.error));
        return accessResults.firstOrError();
    }

    @Override
    public Observable<DataResult<Issue>> loadIssue(IssueIdentifier issueIdentifier) {
        Observable<DataResult<Issue>> localIssue = localLoadFullIssue(issueIdentifier);
        // Local results without an issue are skipped
        Observable mergedIssues = Observable.merge(
            localIssue.filter(result -> result.data != null),
            requestFullIssue(issueIdentifier));
        return mergedIssues.serialize();
    }

    @Override
    public Observable<DataResult<Issue>> localLoadFullIssue(IssueIdentifier issueIdentifier) {
        Observable<DataResult<Issue>> localIssues = Observable.create(
            emitter -> loadFullIssueLocally(issueIdentifier, emitter));
        return localIssues.onErrorReturn(DataResult::failure)
            .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<Issue>> requestFullIssue(IssueIdentifier issueIdentifier) {
        return toObservable(() -> requestFullIssueInternal(issueIdentifier));
    }

    @Override
    public DataResult<List<IssueInfo>> requestCarouselIssues(List<Integer> titleIds, int count, int limit,
                                                             boolean preferAdJacent) {
        // blockingGet holds the calling thread until the Single finishes and rethrows its error
        // rather than wrapping it in a failure result.
        return (DataResult) RepositoryFactory.INSTANCE.obtainRepo()
            .requestCarouselIssues(titleIds, count, limit, preferAdJacent)
            .blockingGet();
    }

    @Override
    public DataResult<List<IssueInfo>> requestLatestIssues(int limit, int titleId, List<String> excludeTags) {
        // With no tags to exclude the title-specific query runs; otherwise requestIssues runs with
        // the limit and the tags only, and titleId is not passed on.
        if (excludeTags == null || excludeTags.isEmpty()) {
            return (DataResult) repository.requestLatestIssues(limit, titleId)
                .blockingGet();
        } else {
            return (DataResult) repository.requestIssues(limit, excludeTags)
                .blockingGet();
        }
    }

    @Override
    public DataResult<List<IssueInfo>> requestHistoricalIssues(int limit, int titleId, List<Duration> durations) {
        // The repository takes the durations before the title id, the reverse of this method's own
        // parameter order.
        return (DataResult) repository.requestHistoricalIssues(limit, durations, titleId)
            .blockingGet();
    }

    @Override
    public Observable<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId) {
        return repository.requestInterstitialAds(titleId).toObservable();
    }

    @Override
    public DataResult<IssueCollectionResult> requestIssueCollection(List<Integer> titleIds, int sortField, int limit,
                                                                    LocalDate from, LocalDate to) {
        return (DataResult) repository.requestIssueCollection(titleIds, sortField, limit, from, to)
            .blockingGet();
    }

    @Override
    public Observable<DataResult<IssueMetaData>> requestIssueMetaData(IssueIdentifier issueIdentifier) {
        return repository.requestIssueMetadata(issueIdentifier).toObservable();
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestLatestIssuesStream(int limit, int titleId) {
        return repository.requestLatestIssues(limit, titleId).toObservable();
    }

    @Override
    public DataResult<List<TemplateInfo>> requestTemplateInfo(IssueIdentifier issueIdentifier,
                                                              List<String> templateIds, boolean isTemplatePdfEnabled) {
        return (DataResult) repository.requestTemplateInfo(issueIdentifier, templateIds, isTemplatePdfEnabled)
            .blockingGet();
    }

    @Override
    public DataResult<ArchiveSearchResult> searchArchiveItems(SearchQuery searchQuery, int offset, int limit) {
        // The query object is unpacked into separate arguments; note that the repository call
        // takes limit before offset while this method takes offset first.
        return (DataResult) repository.searchArchiveItems(
                searchQuery.getEnabledTitles(),
                searchQuery.getQueryText(),
                limit,
                offset,
                searchQuery.getFromDate(),
                searchQuery.getToDate())
            .blockingGet();
    }

    @Override
    public DataResult<ArchiveSearchResult> searchArchiveItems(List<Integer> enableTitles, String queryText, int limit,
                                                              int offset, LocalDate fromDate, LocalDate toDate) {
        return (DataResult) repository.searchArchiveItems(
                enableTitles,
                queryText,
                limit,
                offset,
                fromDate,
                toDate)
            .blockingGet();
    }

    @Override
    public void startDownloadIssueJob(Context context, String titleId, String issueId, long sentTimestamp) {
        // Stores a readable record of the received push, using English month and day formatting
        // and the device's local time.
        Preferences.setPushReceived("Silent " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(
            new Date()) + " Title id: " + titleId + " Issue id: " + issueId);

        OneTimeWorkRequest downloadIssueJob = createDownloadIssueJob(titleId, issueId, sentTimestamp);

        // The unique work name is the issue id alone, so a new push for the same issue id cancels
        // any pending or running job for it and queues the new one.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(issueId, ExistingWorkPolicy.REPLACE, Collections.singletonList(downloadIssueJob));
    }

    /**
     * Turns a progress snapshot into the IssueInfo list for downloaded issues, read from the
     * cache; the order follows HashMap iteration, not any sort.
     */
    private static List<IssueInfo> downloadedIssues(Map<IssueIdentifier, DownloadProgress> progressMap) {
        List<IssueInfo> availableIssues = new ArrayList<>();
        for (Map.Entry<IssueIdentifier, DownloadProgress> entry : progressMap.entrySet()) {
            IssueIdentifier issueIdentifier = entry.getKey();
            IssueInfo cachedInfo = IssueInfoCache.get(issueIdentifier);
            DownloadStatus downloadStatus = entry.getValue().downloadStatus;

            switch (downloadStatus) {
                case DOWNLOADED:
                    availableIssues.add(cachedInfo);
                    break;
            }
        }
        return availableIssues;
    }

    /**
     * A missing issue produces a failure item rather than an error, so loadIssue's filter drops
     * it; read errors are thrown and handled by the caller's onErrorReturn.
     */
    private static void loadFullIssueLocally(IssueIdentifier issueIdentifier, ObservableEmitter<DataResult<Issue>> emitter) throws IOException, JsonInputException {
        Issue issue = StorageUtils.loadIssueFromDisk(issueIdentifier);
        if (issue != null) {
            issue.putArticles(StorageUtils.getArticlesFromDisk(issueIdentifier));
            issue.createPages();
            emitter.onNext(DataResult.success(issue));
        } else {
            emitter.onNext(DataResult.failure(new Exception("No issue found")));
        }
        emitter.onComplete();
    }

    /**
     * Always emits exactly one item and then completes: the callable's result, or a failure
     * wrapping whatever it threw, checked exceptions included.
     */
    private static <K> void callAndEmit(Callable<DataResult<K>> callable, ObservableEmitter<DataResult<K>> emitter) {
        try {
            DataResult<K> result = callable.call();
            emitter.onNext(result);
        }
        catch (Exception exception) {
            emitter.onNext(DataResult.failure(exception));
        }
        emitter.onComplete();
    }

    private void notifyDownloadScheduled(IssueIdentifier issueIdentifier) {
        // Overwrites any existing entry, including a DOWNLOADED one, with an in-progress entry at
        // 0%.
        Map<IssueIdentifier, DownloadProgress> downloadProgressMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        downloadProgressMap.put(issueIdentifier, DownloadProgress.downloadedStarted(issueIdentifier));
        issueDownloadStatusSubject.onNext(downloadProgressMap);
    }

    private void registerDownloadFailed(IssueIdentifier issueIdentifier) {
        registerIssueRemoved(issueIdentifier);
    }

    private void registerFinishedDownload(IssueIdentifier issueIdentifier) {
        ArrayList<IssueIdentifier> issues = new ArrayList<>();
        issues.add(issueIdentifier);
        registerFinishedDownload(issues);
    }

    /**
     * All identifiers are applied to one copy, so a whole batch produces a single emission.
     */
    private void registerFinishedDownload(List<IssueIdentifier> issueIdentifiers) {
        Map<IssueIdentifier, DownloadProgress> downloadProgressMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        for (IssueIdentifier issueIdentifier : issueIdentifiers) {
            downloadProgressMap.put(issueIdentifier, DownloadProgress.downloaded(issueIdentifier));
        }
        issueDownloadStatusSubject.onNext(downloadProgressMap);
    }

    private void registerIssueRemoved(IssueIdentifier issueIdentifier) {
        Map<IssueIdentifier, DownloadProgress> downloadProgressMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        downloadProgressMap.remove(issueIdentifier);
        issueDownloadStatusSubject.onNext(downloadProgressMap);
    }

    private void registerProgress(IssueIdentifier issueIdentifier, int progress) {
        // Every progress callback produces its own emission, so subscribers may receive many maps
        // during one download.
        Map<IssueIdentifier, DownloadProgress> downloadProgressMap = new HashMap<>(issueDownloadStatusSubject.getValue());
        downloadProgressMap.put(issueIdentifier, DownloadProgress.downloadedInProgress(issueIdentifier, progress));
        issueDownloadStatusSubject.onNext(downloadProgressMap);
    }

    private DataResult<Issue> requestFullIssueInternal(IssueIdentifier issueIdentifier) throws Exception {
        return repository.requestIssue(issueIdentifier, false);
    }

    /**
     * Wraps a blocking call in a cold Observable; nothing runs until subscription, and the call
     * then runs on the io scheduler.
     */
    private <K> Observable<DataResult<K>> toObservable(Callable<DataResult<K>> callable) {
        Observable<DataResult<K>> results = Observable.create(
            emitter -> callAndEmit(callable, emitter));
        return results.subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<IssueInfo>> downloadedIssuesStream() {
        // Because the subject replays its latest map, a new subscriber gets the current downloaded
        // list at once and a new list after every later change.
        return issueDownloadStatusFlow
            .map(PrenlyIssueManager::downloadedIssues);
    }

    @Override
    public Observable<Map<IssueIdentifier, DownloadProgress>> getIssueDownloadStatusFlow() {
        return issueDownloadStatusFlow;
    }

    @Override
    public Observable<Set<OpeningIssue>> issuesOpeningFlow() {
        // Exposes the download service's static flow directly; this class adds nothing to it.
        return IssueDownloadService.issueOpenInProgressFlow;
    }

    /**
     * Immutable snapshot of one issue's download state; equals and hashCode compare all three
     * fields, so two entries are equal exactly when identifier, status and progress match.
     */
    public static class DownloadProgress {

        public final IssueIdentifier issueIdentifier;
        public final DownloadStatus downloadStatus;

        public final int progress;

        private DownloadProgress(IssueIdentifier issueIdentifier, DownloadStatus downloadStatus, int progress) {
            this.issueIdentifier = issueIdentifier;
            // A null status is stored as NOT_DOWNLOADED, so downloadStatus is never null and the
            // switch statements over it cannot hit a null.
            if (downloadStatus != null) {
                this.downloadStatus = downloadStatus;
            } else {
                this.downloadStatus = DownloadStatus.NOT_DOWNLOADED;
            }
            this.progress = progress;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            DownloadProgress progobj = (DownloadProgress) obj;
            return this.progress == progobj.progress && Objects.equals(
                this.issueIdentifier,
                progobj.issueIdentifier
            ) && this.downloadStatus == progobj.downloadStatus;
        }

        public static DownloadProgress downloaded(IssueIdentifier issueIdentifier) {
            // A finished download always reports 100.
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOADED, 100);
        }

        public static DownloadProgress downloadedInProgress(IssueIdentifier issueIdentifier, int progress) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOAD_IN_PROGRESS, progress);
        }

        public static DownloadProgress downloadedScheduled(IssueIdentifier issueIdentifier) {
            // Builds the same value as downloadedStarted (in progress at 0), so the two compare as
            // equal.
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOAD_IN_PROGRESS, 0);
        }

        public static DownloadProgress downloadedStarted(IssueIdentifier issueIdentifier) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.DOWNLOAD_IN_PROGRESS, 0);
        }

        public static DownloadProgress notDownloaded(IssueIdentifier issueIdentifier) {
            return new DownloadProgress(issueIdentifier, DownloadStatus.NOT_DOWNLOADED, 0);
        }

        @Override
        public int hashCode() {
            return Objects.hash(issueIdentifier, downloadStatus, progress);
        }
    }
}
