/*
 * Outbound app events as plain calls; nothing is returned, so callers cannot tell whether any
 * receiver handled a post.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.User;

/**
 * Events the repository posts to the app.
 */
public interface EventBusProvider {
    void postNoInternetConnection();

    void postNoInternetConnectionAutoDetermine();

    /**
     * Passes both the old and the new notification state so receivers can react to the change
     * itself.
     */
    void postNotificationStatusChanged(boolean previouslyEnabled, boolean nowEnabled);

    void postSharingUrl(@NotNull String sharingLink);

    void postUserInfoUpdated(@NotNull User user);

    void postUserTokenUpdatedEvent(@NotNull String token);

    void postUnregisterSilentPushError();
}
