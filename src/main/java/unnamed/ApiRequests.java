package unnamed;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.utils.RepositoryFactory;

/**
 * Requests queued through ApiRequestHandler.
 */
public final class ApiRequests {
    /** Fetches the logged-in user's info (GET me) and stores it. */
    @NotNull
    public static final Runnable USER_INFO = () -> RepositoryFactory.INSTANCE.obtainRepo().requestUserInfo();

    private ApiRequests() {
    }
}
