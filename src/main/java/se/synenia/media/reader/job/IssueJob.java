/*
 * Base job for work on a single issue. On any failure except an InterruptedException, it posts an
 * auth or subscription event carrying the restart action, marks the issue's cached info as a
 * failed request, and then invokes the fail strategy with a code. It never asks Job to run it
 * again.
 */
package se.synenia.media.reader.job;

import java.io.IOException;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.ApiTokenNotValidEvent;
import se.synenia.media.reader.event.SubscriptionRequiredEvent;
import se.synenia.media.reader.event.TrialPeriodExpiredEvent;
import se.synenia.media.reader.thread.EventBus;

import unnamed.AppLogger;

public abstract class IssueJob extends Job {
    /**
     * Identifies the issue whose cache entry is marked on failure; it is also carried in the
     * posted events and shown by toString.
     */
    public final IssueIdentifier mIssueIdentifier;
    private final Runnable mRestart;
    private final FailStrategy mFailStrategy;

    /**
     * Declare a job that should be complete.
     * @param restart Action to run if a required action succeeds.
     * @param failStrategy Invoked with an error code when the job fails.
     */
    public IssueJob(IssueIdentifier issueIdentifier,
                    Runnable restart, FailStrategy failStrategy) {
        mIssueIdentifier = issueIdentifier;
        mRestart = restart;
        mFailStrategy = failStrategy;
    }

    /**
     * The finally block makes sure the fail strategy runs even if writing the failed flag to
     * IssueInfoCache throws.
     */
    public void doFail(int code) {
        try {
            IssueInfoCache.getWriter(mIssueIdentifier).setFailedRequest(true).commit();
        } finally {
            mFailStrategy.invoke(code);
        }
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        AppLogger.e(throwable);
        // An interrupted job returns at once. It does not mark the cache or call the fail
        // strategy.
        if (throwable instanceof InterruptedException) return false;

        SyneniaReaderApplication app = SyneniaReaderApplication.getInstance();
        // The code stays -1 for every case except ServerUnreachableError. For example, an
        // IOException only logs a warning and ends with doFail(-1).
        int code = -1;
        String toastMsg = app.getString(R.string.toastmsg_request_failed);

        if (throwable instanceof IOException) {
            AppLogger.instance.w(throwable, "IOException", new Object[0]);
        } else if (throwable instanceof HttpError.ValidationFailedError || throwable instanceof HttpError.AccessDeniedError) {
            EventBus.getDefault().post(new AccessDeniedEvent(mIssueIdentifier, throwable.getMessage(), mRestart));

        } else if (throwable instanceof HttpError.TrialPeriodExpired) {
            EventBus.getDefault().postSticky(new TrialPeriodExpiredEvent(
                    mIssueIdentifier, throwable.getMessage(), mRestart));

        } else if (throwable instanceof HttpError.SubscriptionRequired) {
            EventBus.getDefault().postSticky(new SubscriptionRequiredEvent(
                    mIssueIdentifier, throwable.getMessage(), mRestart));

        } else if (throwable instanceof HttpError.InvalidAuthTokenError) {
            EventBus.getDefault().postSticky(new ApiTokenNotValidEvent(mIssueIdentifier, mRestart));

        } else {
            if (throwable instanceof HttpError.ServerUnreachableError) {
                code = 31414;
            }
        }
        // After any of the branches above, the issue is marked as failed and the fail strategy
        // runs. The code is returned false, so the job is never rerun.
        IssueInfoCache.getWriter(mIssueIdentifier).setFailedRequest(true).commit();
        doFail(code);
        return false;
    }

    @Override
    public String toString() {
        return getTag() + " " + mIssueIdentifier.toString();
    }

    public abstract String getTag();
}
