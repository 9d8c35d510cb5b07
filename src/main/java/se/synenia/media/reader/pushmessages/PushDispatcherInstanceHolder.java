/*
 * Keeps one process-wide PushMessagesDispatcher, created on first request with double-checked
 * locking. The repository passed in is used only by the call that creates the dispatcher; later
 * calls get the same instance and ignore their argument.
 */
package se.synenia.media.reader.pushmessages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Repository;

public final class PushDispatcherInstanceHolder {
    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
            // private constructor
        }

        @NotNull
        public final PushMessagesDispatcher pushMessagesDispatcher(@NotNull Repository repository) {
            PushMessagesDispatcher dispatcher = INSTANCE;
            if (dispatcher == null) {
                // Re-reads INSTANCE under the lock so two threads racing past the first check
                // still create only one dispatcher.
                synchronized (this) {
                    dispatcher = INSTANCE;
                    if (dispatcher == null) {
                        dispatcher = new PushMessagesDispatcher(repository);
                        PushDispatcherInstanceHolder.INSTANCE = dispatcher;
                    }

                }
            }
            return dispatcher;
        }
    }

    /**
     * volatile so a thread reading it outside the lock sees a fully constructed dispatcher.
     */
    @Nullable
    private static volatile PushMessagesDispatcher INSTANCE;


}
