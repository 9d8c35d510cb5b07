/*
 * Authenticates a user through the repository and reports the outcome to one optional callback,
 * which receives null on success or an HttpError otherwise. When authenticate returns, onRun
 * resets the stored token, checks the response, and then clears context token data and notifies
 * the user manager on both the success and failure paths. If the run throws,
 * shouldReRunOnThrowable turns the throwable into an HttpError for the callback and turns off
 * retry.
 */
package se.synenia.media.reader.job;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.AppLogger;

public class AuthenticateUserJob extends Job {

    private static final String TAG = AuthenticateUserJob.class.getSimpleName();

    public static final int UNKNOWN_ERROR = 1;
    public static final int NO_INTERNET_ERROR = 2;


    private String username, password;
    private boolean askPolite;
    /**
     * May be null; complete() checks for this, so the job can run without a listener.
     */
    private OneArgFunction<HttpError> completion;
    private final UserManager userManager = UserManager.INSTANCE;


    public AuthenticateUserJob(String username, String password, boolean askPolite, OneArgFunction<HttpError> completion) {
        this.username = username;
        this.password = password;
        this.askPolite = askPolite;
        this.completion = completion;
    }

    /**
     * A null argument means success; any non-null HttpError means failure.
     */
    private void complete(HttpError httpError) {
        if (completion != null) {
            completion.apply(httpError);
        }
    }

    /**
     * Throwables that are not HttpErrors are wrapped in HttpError.Unknown, so the callback always
     * gets the same type, and the full throwable is still logged.
     */
    private void handleErrorWhileAuthenticating(Throwable throwable) {
        if (throwable instanceof HttpError) {
            HttpError httpError = (HttpError) throwable;
            handleHttpError(httpError);
        } else {
            complete(new HttpError.Unknown(throwable));
            AppLogger.logThrowable(throwable);
        }
    }

    private void handleHttpError(HttpError httpError) {
        // An unreachable server also sends a no-internet event on the bus, so subscribers other
        // than the caller can react to it.
        if (httpError instanceof HttpError.ServerUnreachableError) {
            EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());
        }

        complete(httpError);
        AppLogger.logger.error(httpError, "Completing with throwable");
    }

    @Override
    public boolean onRun() throws Throwable {
        // The stored token is reset before the request, so a token from an earlier session does
        // not stay stored while the new login runs.
        Preferences.setPrenlyToken("");

        Repository repo = RepositoryFactory.INSTANCE.obtainRepo();

        final ApiEmptyResponse response = repo.authenticate(username, password, askPolite);

        AppLogger.logger.debug("Success? : %s", response.indicatesSuccess());

        if (response.indicatesSuccess()) {
            complete(null);
        } else {
            handleError(response.getError());
        }

        // This runs after the callback on both branches, so token listeners hear of the change
        // only after the completion has been called.
        repo.clearContextTokenData();
        userManager.handleUserTokenChanged();

        // True is returned even when login failed, because the failure has already gone to the
        // callback.
        return true;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        handleErrorWhileAuthenticating(throwable);
        // False means no retry; the callback has already been given the error.
        return false;
    }

    @Override
    public String toString() {
        return TAG;
    }

}
