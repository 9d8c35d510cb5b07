/*
 * Turns repository notifications into app events. Each post method wraps its arguments in an event
 * object and posts it on the default EventBus, where subscribers elsewhere in the app react to
 * lost connectivity, notification status changes, sharing links and user updates.
 * postUnregisterSilentPushError is the exception: it posts nothing and shows a generic error
 * snackbar instead.
 */
package se.synenia.media.reader.utils;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.User;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.event.NotificationStatusChangedEvent;
import se.synenia.media.reader.event.SharingUrlEvent;
import se.synenia.media.reader.event.UserInfoUpdatedEvent;
import se.synenia.media.reader.event.UserTokenUpdatedEvent;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.thread.EventBus;

import unnamed.EventBusProvider;

public final class RepositoryEventBusProvider implements EventBusProvider {
    @Override
    public void postNoInternetConnection() {
        // The two no-connection methods differ only in which NoInternetConnectionEvent factory
        // builds the event.
        EventBus.getDefault().post(NoInternetConnectionEvent.unreachableServer());
    }

    @Override
    public void postNoInternetConnectionAutoDetermine() {
        EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());
    }

    @Override
    public void postNotificationStatusChanged(boolean previouslyEnabled, boolean nowEnabled) {
        // Both the old and the new state travel with the event, so subscribers can compare them.
        EventBus.getDefault().post(new NotificationStatusChangedEvent(previouslyEnabled, nowEnabled));
    }

    @Override
    public void postSharingUrl(@NotNull String sharingLink) {
        EventBus.getDefault().post(new SharingUrlEvent(sharingLink));
    }

    @Override
    public void postUserInfoUpdated(@NotNull User user) {
        EventBus.getDefault().post(new UserInfoUpdatedEvent(user));
    }

    @Override
    public void postUserTokenUpdatedEvent(@NotNull String token) {
        EventBus.getDefault().post(new UserTokenUpdatedEvent(token));
    }

    @Override
    public void postUnregisterSilentPushError() {
        // The error text is resolved through the application instance, so no Activity is needed
        // here.
        SnackBarHelper.showSnackBar(
                SyneniaReaderApplication.getInstance().getString(R.string.an_error_occurred)
        );
    }

    @NotNull
    public static final RepositoryEventBusProvider INSTANCE = new RepositoryEventBusProvider();

    private RepositoryEventBusProvider() {
    }
}
