/*
 * Holds static Runnables. USER_INFO refers to the static UserManager.reloadUserData, so every run
 * calls it again.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.usermanager.UserManager;

/**
 * Requests queued through ApiRequestHandler.
 */
public final class ApiRequests {
    /**
     * After the user token changed: UserManager's reload of the user's data (context token, app config, titles),
     * which ends with fetching the user's info (GET me) and storing it.
     */
    @NotNull
    public static final Runnable USER_INFO = UserManager::reloadUserData;

    private ApiRequests() {
    }
}
