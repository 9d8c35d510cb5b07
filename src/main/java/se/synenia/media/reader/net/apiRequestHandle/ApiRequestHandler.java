/*
 * Static shortcut: each call obtains the repository from RepositoryFactory and passes the runnable
 * on; the class has no instances or state.
 */
package se.synenia.media.reader.net.apiRequestHandle;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.utils.RepositoryFactory;

/**
 * Queues background requests on the repository's request executor.
 */
public final class ApiRequestHandler {
    private ApiRequestHandler() {
    }

    public static void postRequest(@NotNull Runnable request) {
        RepositoryFactory.INSTANCE.obtainRepo().postRequest(request);
    }
}
