/*
 * Requests a share link from a subclass and runs the success action when it arrives. On failure,
 * the error goes through Job.handleError to shouldReRunOnThrowable. That method turns known
 * HttpError types into a failure message from the subclass, or posts an event for an invalid token
 * or an unreachable server. The job never reruns.
 */
package se.synenia.media.reader.job;

import android.content.Context;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.event.ApiTokenNotValidEvent;
import se.synenia.media.reader.event.net.RequestFailedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ParametrizedRunnable;

import unnamed.AppLogger;

public abstract class ShareJob extends Job {

    private static final String TAG = ShareJob.class.getSimpleName();

    public final Context context;
    private final Runnable successAction;
    private final ParametrizedRunnable<String> failureAction;

    public ShareJob(Context context, Runnable successAction, ParametrizedRunnable<String> failureAction) {
        this.context = context;
        this.successAction = successAction;
        this.failureAction = failureAction;
    }

    @Override
    public boolean onRun() throws Throwable {
        DataResult<String> result = getShareLink();
        // The link string in the result is not read here; success only triggers successAction.
        if (result.indicatesSuccess()) {
            if (successAction != null) {
                successAction.run();
            }
        } else {
            // The error is handled directly instead of thrown, so run does not loop, and onRun
            // still returns true. completedSuccessfully therefore reports true even when the link
            // request failed.
            handleError(result.error);
        }

        return true;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        if (throwable instanceof HttpError) {
            if (throwable instanceof HttpError.SharingResourceNotAllowed) {
                failureAction.run(getMessageSharingNotAllowed());
            } else if (throwable instanceof HttpError.NoQuotaLeftForSharingResource) {
                failureAction.run(getMessageQuotaExceeded());
            } else if (throwable instanceof HttpError.InvalidAuthTokenError) {
                EventBus.getDefault().postSticky(new ApiTokenNotValidEvent());
            } else if (throwable instanceof HttpError.ServerUnreachableError) {
                // For an unreachable server, failureAction runs with no message and a
                // RequestFailedEvent carries the error text.
                failureAction.run();
                EventBus.getDefault().post(new RequestFailedEvent(throwable.getMessage(), null, false));
            } else {
                failureAction.run(getMessageSharingFailed());
            }
            AppLogger.e(throwable);
        } else {
            AppLogger.e(throwable);
            // For a non-HTTP error, the throwable's localized message is passed on, but only if a
            // failure action was supplied.
            if (failureAction != null) {
                failureAction.run(throwable.getLocalizedMessage());
            }
        }

        // Sharing failures are never retried, whatever their type.
        return false;
    }

    @Override
    public String toString() {
        return TAG;
    }

    // Abstract and overridable functionality
    public abstract DataResult<String> getShareLink();
    public abstract String getMessageSharingNotAllowed();
    public abstract String getMessageQuotaExceeded();
    public abstract String getMessageSharingFailed();
}
