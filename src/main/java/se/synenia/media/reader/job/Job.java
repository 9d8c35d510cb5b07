/*
 * Base for retryable tasks. run calls onRun in a loop, and a throwable goes to handleError.
 * handleError logs it, posts a network event when the throwable is a ServerUnreachableError, and
 * then asks shouldReRunOnThrowable whether to try again. Subclasses decide retries by overriding
 * shouldReRunOnThrowable. stop only prevents further attempts.
 */
package se.synenia.media.reader.job;

import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import se.synenia.domain.model.HttpError;
import se.synenia.media.reader.event.error.CriticalErrorEvent;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.thread.Task;

import unnamed.AppLogger;

public abstract class Job implements Task {

    private static final String TAG = Job.class.getSimpleName();

    public enum ErrorReason {
        NETWORK_CONNECTION_MISSING_CONNECTION,
        NETWORK_CONNECTION_TIMEOUT,
    }

    /**
     * This flag is checked only before each attempt; setting it does not interrupt an onRun that
     * is already running.
     */
    public boolean mStopped = false;
    private boolean mSuccess = false;

    @Override
    public void run() {
        boolean reRun = true;
        while (!mStopped && reRun) {
            // Reset before each attempt, so a normal return from onRun ends the loop. Only a
            // throwable whose handler returns true causes another pass.
            reRun = false;
            try {
                // Set only when onRun returns normally. If every attempt throws, it keeps its
                // initial false.
                mSuccess = onRun();
            } catch (Throwable throwable) {
                reRun = handleError(throwable);
            }
        }
    }

    /**
     * Whether this Job completed successfully. This value is not relevant until the job
     * is *completed*.
     */
    @Override
    public boolean completedSuccessfully() {
        return mSuccess;
    }

    @Override
    public void stop() {
        mStopped = true;
    }

    /**
     *
     * @return true if the operation completed successfully, <b>*without errors*</b>
     * @throws Throwable in case of errors.
     */
    public abstract boolean onRun() throws Throwable;

    /**
     * If this returns true the operation is carried out again (from
     * the beginning).
     * @return false unless overridden.
     */
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        for (AppLogger.Tree tree : AppLogger.trees) {
            tree.error(throwable);
        }
        return false;
    }

    /**
     *
     * @return true if the job should be run again
     */
    public boolean handleError(Throwable throwable) {
        AppLogger.e(throwable);

        if (throwable instanceof HttpError.ServerUnreachableError) {
            postEventDependingOnServerUnreachableCause((HttpError.ServerUnreachableError) throwable);
        }

        return shouldReRunOnThrowable(throwable);
    }

    private void postEventDependingOnServerUnreachableCause(HttpError.ServerUnreachableError throwable) {
        AppLogger.e(throwable);
        // With a null cause, or a cause other than the three checked here, no event is posted.
        Throwable cause = throwable.getCause();
        if (cause != null) {
            if (cause instanceof UnknownHostException) {
                EventBus.getDefault().post(new CriticalErrorEvent(Job.class, ErrorReason.NETWORK_CONNECTION_MISSING_CONNECTION, null, throwable));

            } else if (cause instanceof FileNotFoundException) {
                EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());

            } else if (cause instanceof SocketTimeoutException) {
                EventBus.getDefault().post(new CriticalErrorEvent(Job.class, ErrorReason.NETWORK_CONNECTION_TIMEOUT, null, throwable));
            }
        }
    }
}
