/*
 * Base for issue download tasks that holds the state they share: the issue identifier, a restart
 * callback, a fail strategy built by the subclass, a progress record and an offline-availability
 * flag read once from the issue info cache. The constructor rejects any identifier other than the
 * one IssueDownloadService is currently fetching. checkAccessForIssueBlocking waits on the issue
 * manager's access check and turns each kind of HTTP error into an event, a fail-strategy call or
 * an offline fallback. stop and setSuccess set the flags the Task methods report, and a denied
 * access check also clears success.
 */
package se.synenia.media.reader.job;

import io.reactivex.rxjava3.core.Single;

import java.util.Objects;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.ApiTokenNotValidEvent;
import se.synenia.media.reader.event.SubscriptionRequiredEvent;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.AccessResponse;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;

public abstract class FetchIssueBase implements Task {

    public static final String TAG = "FetchIssueBase";

    private boolean stopped = false;
    private boolean success = false;
    private final IssueIdentifier issueIdentifier;
    private final Runnable restart;
    private final FailStrategy failStrategy;
    private final IssueManager issueManager = PrenlyIssueManager.getInstance();
    private final IssueProgressRecord progressRecord;
    private final boolean availableOffline;

    public FetchIssueBase(IssueIdentifier issueIdentifier, Runnable restart) {
        // Compared by reference with !=, so an equal identifier held in a different object is also
        // rejected.
        if (IssueDownloadService.getFetchingIdentifier() != issueIdentifier) {
            throw new IllegalStateException("Only IssueDownloadService may create instances of FetchCompleteIssueJob");
        }
        this.issueIdentifier = issueIdentifier;
        this.restart = restart;
        // createFailStrategy runs inside this constructor, before any subclass field initializers,
        // so it must not rely on subclass fields.
        failStrategy = createFailStrategy();
        progressRecord = new IssueProgressRecord(issueIdentifier);
        IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
        // Computed once here; later changes to the cached issue info are not seen by this task.
        availableOffline = issueInfo != null && issueInfo.isAvailableOffline();
    }

    public abstract FailStrategy createFailStrategy();

    public FailStrategy getFailStrategy() {
        return failStrategy;
    }


    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public IssueProgressRecord getProgressRecord() {
        return progressRecord;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public boolean completedSuccessfully() {
        return success;
    }

    @Override
    public void stop() {
        this.stopped = true;
    }

    public boolean checkAccessForIssueBlocking() {
        Single<AccessResponse> accessStream = issueManager.hasAccessStream(String.valueOf(issueIdentifier.getIssueId()));
        Objects.requireNonNull(accessStream);
        // block until the access check has delivered a result or an error; on interrupt the
        // subscription is disposed before the exception is rethrown
        AccessResponse response = accessStream.blockingGet();
        if (response.hasAccess()) return true;
        Throwable error = response.getError();
        // Every path below except the offline fallback returns false, so success is cleared first.
        success = false;
        if (error instanceof HttpError.AccessDeniedError ||
                error instanceof HttpError.ValidationFailedError) {
            EventBus.getDefault().post(new AccessDeniedEvent(issueIdentifier, error.getMessage(), restart));
        } else if (error instanceof HttpError.AccessDeniedForUserError) {
            // Subscription and token events are posted sticky, so a subscriber that registers
            // later still receives them; access-denied and validation events are posted plainly.
            EventBus.getDefault().postSticky(new SubscriptionRequiredEvent(issueIdentifier, error.getMessage(), restart));
        } else if (error instanceof HttpError.InvalidAuthTokenError) {
            EventBus.getDefault().postSticky(new ApiTokenNotValidEvent(issueIdentifier, restart));
        } else if (error instanceof HttpError.BadCallError) {
            // no event and no fail strategy for a bad call
        } else if (error instanceof HttpError.ServerUnreachableError) {
            AppLogger.logError(error);
            // When the server is unreachable, an issue marked available offline or one with
            // issue.json in its directory passes the check; otherwise the fail strategy gets code
            // 31414.
            if (availableOffline ||
                    FileUtility.filesExist(StorageUtils.getIssueDir(issueIdentifier), "issue.json")) {
                // the issue can be read offline instead
                return true;
            } else {
                failStrategy.invoke(31414);
            }
        } else {
            AppLogger.logError(error);
            failStrategy.invoke(-1);
        }
        return false;
    }

    public Single<Boolean> checkAccessForIssue() {
        // Single.just takes an already computed value, so the blocking check runs on the calling
        // thread when this method is called, not when the Single is subscribed.
        return Single.just(checkAccessForIssueBlocking());
    }
}
