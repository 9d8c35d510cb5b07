/*
 * Gets an issue by loading it from disk and, when connected, replacing that with a downloaded copy
 * if the download succeeds. downloadIssue leaves a failed request's error in downloadError, which
 * onRun resets at the start of each run and reads only when no issue was found. On success the
 * progress record is updated and the issue is passed to the success strategy.
 */
package se.synenia.media.reader.job;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;

public class FetchIssueJob extends IssueJob {

    private static final String TAG = "FetchIssueJob";

    private IssueIdentifier issueIdentifier;
    private IssueProgressRecord progressRecord;
    private SuccessStrategy<Issue> successStrategy;
    private FailStrategy failStrategy;
    private Throwable downloadError;

    private boolean backgroundCall;

    public FetchIssueJob(
        IssueIdentifier issueIdentifier,
        IssueProgressRecord progressRecord,
        Runnable job,
        SuccessStrategy<Issue> successStrategy,
        FailStrategy failStrategy,
        boolean backgroundCall
    ) {
        super(issueIdentifier, job, failStrategy);
        this.issueIdentifier = issueIdentifier;
        this.progressRecord = progressRecord;
        this.successStrategy = successStrategy;
        this.failStrategy = failStrategy;
        this.backgroundCall = backgroundCall;
    }

    private Issue downloadIssue(IssueIdentifier identifier) {
        DataResult<Issue> result = RepositoryFactory
                .INSTANCE
                .obtainRepo()
                .requestIssue(identifier, backgroundCall);
        if (result.indicatesSuccess()) {
            return result.getData();
        } else {
            // The failure is kept and reported by onRun only when no disk copy is available.
            downloadError = result.getError();
            return null;

        }
    }

    @Override
    public boolean onRun() {
        Issue issue = null;
        downloadError = null;
        try {
            issue = StorageUtils.loadIssueFromDisk(mIssueIdentifier);
        } catch (Exception e) {
            // A disk copy that fails to load is logged and deleted, and the run carries on as if
            // none existed.
            AppLogger.logError(e);
            // delete dodgy file
            StorageUtils.deleteIssue(issueIdentifier);
        }
        // Example: online with a failed download and a disk copy, the disk copy is used and the
        // error is dropped; offline with no disk copy, downloadError stays null and the run fails
        // with -1.
        if (ConnectivityUtils.isConnectedToInternet()) {
            Issue issueFromResponse = downloadIssue(mIssueIdentifier);
            if (issueFromResponse != null) {
                issue = issueFromResponse;
            }
        }

        if (issue == null) {
            // HTTP errors go through the shared handler; any other failure reports code -1.
            if (downloadError instanceof HttpError) {
                handleError(downloadError);
            } else {
                doFail(-1);
            }
            return false;
        }

        progressRecord.setIssueFetched(issueIdentifier);
        successStrategy.invoke(issue);

        return true;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String toString() {
        return TAG + ": " + issueIdentifier;
    }
}
