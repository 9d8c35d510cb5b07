/*
 * Declares the contract for finding, downloading, tracking and deleting issues. Callers can start
 * a download now or as background work, follow its progress and the set of downloaded issues
 * through observable streams, and query issues, templates, ads and the archive. Stream methods
 * return Rx types, while the methods returning DataResult directly hand back a finished answer.
 */
package se.synenia.media.reader.issuemanager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

import se.synenia.domain.model.Duration;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueCollectionResult;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.issuemanager.query.AccessResponse;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;


public interface IssueManager {

    /**
     * The progress map kept by PrenlyIssueManager only ever gains DOWNLOADED or
     * DOWNLOAD_IN_PROGRESS entries through its own updates; an issue without an entry is absent
     * rather than NOT_DOWNLOADED.
     */
    enum DownloadStatus {
        DOWNLOADED, DOWNLOAD_IN_PROGRESS, NOT_DOWNLOADED
    }

    void syncDownloadedIssues();

    /**
     * Queues the download as background work rather than starting it at once; sentTimestamp is
     * passed along with the job.
     */
    void startDownloadIssueJob(Context context, String titleId, String issueId, long sentTimestamp);

    void downloadIssue(IssueIdentifier issueIdentifier);
    /**
     * downloadCallback may be null, and the one-argument form passes null.
     */
    void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback downloadCallback);
    /**
     * shouldIncludeSilentPush chooses between the fetcher's automatic and manual download modes.
     */
    void downloadIssue(IssueIdentifier issueIdentifier, DownloadIssueCallback downloadCallback,
                       boolean shouldIncludeSilentPush);

    void deleteDownloadedIssue(IssueIdentifier issueIdentifier);

    boolean isDownloadingIssue(IssueInfo issueInfo);

    Single<AccessResponse> hasAccessStream(String titleId);

    Observable<List<IssueInfo>>                                   downloadedIssuesStream();
    /**
     * The value type is nested in the implementing class, so this contract depends on that class.
     */
    Observable<Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>> getIssueDownloadStatusFlow();
    Observable<DataResult<Issue>>                                 loadIssue(IssueIdentifier issueIdentifier);
    Observable<DataResult<Issue>>                                 localLoadFullIssue(IssueIdentifier issueIdentifier);
    Observable<DataResult<Issue>>                                 requestFullIssue(IssueIdentifier issueIdentifier);
    Observable<Set<OpeningIssue>>                                 issuesOpeningFlow();
    Observable<DataResult<IssueMetaData>>                         requestIssueMetaData(IssueIdentifier issueIdentifier);
    Observable<DataResult<TitleInterstitialAd>>                   requestInterstitialAds(int titleId);
    Observable<DataResult<List<IssueInfo>>>                       requestLatestIssuesStream(int offset, int limit);

    /**
     * The methods from here down return their DataResult directly instead of as a stream, and
     * several can throw IOException.
     */
    DataResult<List<IssueInfo>>        requestCarouselIssues(List<Integer> titleIds, int count, int limit, boolean preferAdJacent);
    DataResult<List<IssueInfo>>        requestLatestIssues(int limit, int titleId, List<String> excludeIssueTags) throws IOException;
    DataResult<List<IssueInfo>>               requestHistoricalIssues(int limit, int titleId, List<Duration> durations) throws IOException;
    DataResult<IssueCollectionResult>         requestIssueCollection(List<Integer> titleIds, int sortField, int limit, LocalDate from, LocalDate to) throws IOException;
    DataResult<List<TemplateInfo>>            requestTemplateInfo(IssueIdentifier issueIdentifier, List<String> templateIds, boolean isTemplatePdf);
    DataResult<ArchiveSearchResult>           searchArchiveItems(SearchQuery filter, int offset, int limit);
    DataResult<ArchiveSearchResult>           searchArchiveItems(List<Integer> enableTitles, String queryText, int limit, int offset, LocalDate fromDate, LocalDate toDate);

    /**
     * Receives the outcome of one downloadIssue call; onAccessDenied and onFail are the only
     * callbacks here that are not deprecated.
     */
    interface DownloadIssueCallback {
        @Deprecated
        void onDownloadStarted();

        @Deprecated
        void onDownloaded(IssueIdentifier[] downloadedIssues);


        @Deprecated
        void onDownloadProgress(int progress);

        void onAccessDenied();

        /**
         * Called instead of onDownloaded when the download does not finish; the implementation
         * also drops the issue's progress entry at this point.
         */
        void onFail(Throwable e);
    }
}
