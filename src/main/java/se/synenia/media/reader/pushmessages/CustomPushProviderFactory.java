/*
 * Singleton hook that can supply an extra push provider next to the Prenly one; it always returns
 * null, so the dispatcher skips every custom-provider branch.
 */
package se.synenia.media.reader.pushmessages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Repository;

public final class CustomPushProviderFactory {
    public static final CustomPushProviderFactory INSTANCE = new CustomPushProviderFactory();

    private CustomPushProviderFactory() {
        // private constructor
    }

    @Nullable
    public PushMessagesProvider getCustomPushMessagesProvider(@NotNull Repository repository) {
        return null;
    }
}
