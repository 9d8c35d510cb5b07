package se.synenia.media.reader.usermanager;

import io.reactivex.rxjava3.internal.functions.Functions;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.User;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.event.UserTokenUpdatedEvent;
import se.synenia.media.reader.job.AuthenticateUserJob;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.ApiRequests;

/**
 * Process-wide singleton reached through INSTANCE; the user state it works on lives in
 * Preferences, so every method reads and writes shared storage rather than fields of this object.
 */
public final class UserManager {
    @NotNull public static final UserManager INSTANCE = new UserManager();
    private static final AppConfigurationManager appConfigurationManager = AppConfigurationManager.getInstance();
    @NotNull private static final TitleManager titleManager = TitleManagerImpl.getInstance();


    private UserManager() {
        // empty constructor to prevent instantiation of singleton
    }


    /**
     * Handles the reloading of user data.
     */
    private static void reloadUserDataInternal() {
        // Clear cached context token data
        Repository syneniaRepo = RepositoryFactory.INSTANCE.obtainRepo();
        // Context token data is cleared first so the title load and user info request below are
        // not answered from the previous session's cached tokens.
        syneniaRepo.clearContextTokenData();

        // Mark the cached app configuration as stale
        appConfigurationManager.setCacheAsStale();

        // Reload titles
        titleManager.loadTitles().subscribe(result -> { }, error -> { });

        // Request fresh user info
        syneniaRepo.requestUserInfo();
    }


    public static void reloadUserData() {
        reloadUserDataInternal();
    }


    public @NotNull User getUser() {
        return Preferences.getUser();
    }

    public void handleLoginSuccess() {
        handleUserTokenChanged();
        Preferences.setShowTransferFavorites(true);
    }


    /**
     * Handles a changed user token by posting a user info request.
     */
    public void handleUserTokenChanged() {
        ApiRequestHandler.postRequest(ApiRequests.USER_INFO);
    }


    /**
     * Returns true if a user token is stored.
     */
    public boolean isLoggedIn() {
        // Logged in means only that a non-empty token is stored; an empty string, which logout
        // writes, counts as logged out.
        return Preferences.getPrenlyToken().length() > 0;
    }

    public void logoutLocally(boolean sendUserTokenUpdatedEvent){
        // Captured before the token is cleared, because afterwards isLoggedIn is always false and
        // the follow-up work below could never run.
        boolean wasLoggedIn = isLoggedIn();
        Preferences.setPrenlyToken("");
        Preferences.setUser(new User());
        Preferences.setGlobalEventData(Collections.emptyMap());
        // Set one year back so the stored user check date is already old after logout.
        Preferences.setUserCheckDate(LocalDate.now().minusYears(1));
        Repository repo = RepositoryFactory.INSTANCE.obtainRepo();
        // Listeners get the blank user that was just stored, with false as the second argument.
        repo.notifyUserInfoChanged(getUser(), false);

        // Config staleness, the user info request and the event happen only on a real transition
        // from logged in, so repeated logouts stay quiet.
        if (wasLoggedIn) {
            AppConfigurationManager.getInstance()
                                   .setCacheAsStale();
            handleUserTokenChanged();
            if (sendUserTokenUpdatedEvent) {
                EventBus.getDefault()
                        .post(new UserTokenUpdatedEvent(""));
            }
        }
    }


    /**
     * Blocks the calling thread until the remote logout stream delivers a notification, so it
     * should not run on the main thread.
     */
    public void logoutRemotely(boolean sendUserTokenUpdatedEvent) {

        // If not logged in - just do the regular local logout to be safe
        if (!isLoggedIn()) {
            logoutLocally(sendUserTokenUpdatedEvent);
            return;
        }

        // Blocks until the remote logout has delivered its result, then logs out locally; a
        // failed remote logout also ends in the local logout.
        RepositoryFactory.INSTANCE.obtainRepo().logout()
                .blockingSubscribe(it -> logoutLocally(sendUserTokenUpdatedEvent), error -> logoutLocally(sendUserTokenUpdatedEvent));
    }


    public void startLoginFlow(@Nullable String email, @Nullable String password, boolean allowConcurrentUsers, @Nullable OneArgFunction<HttpError> callback) {
        // Authentication runs as a background job; the callback receives an HttpError, and email
        // and password may be null.
        Dispatch.async.bg(new AuthenticateUserJob(email, password, allowConcurrentUsers, callback));
    }
}
