/*
 * Firebase messaging service that forwards incoming messages and new tokens to the shared
 * dispatcher from PushDispatcherInstanceHolder. The repository from RepositoryFactory is used only
 * if no dispatcher exists yet.
 */
package se.synenia.media.reader.pushmessages;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.utils.RepositoryFactory;

import com.google.firebase.messaging.RemoteMessage;

public final class ReaderFcmListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
        // The service itself is passed as the Context that providers use for downloads and
        // notifications.
        PushDispatcherInstanceHolder.Companion
                .pushMessagesDispatcher(RepositoryFactory.INSTANCE.obtainRepo())
                .onMessageReceived(this, remoteMessage);
    }

    @Override
    public void onNewToken(@NotNull String instanceId) {
        // The superclass handler runs before the token is forwarded to the providers.
        super.onNewToken(instanceId);
        PushDispatcherInstanceHolder.Companion
                .pushMessagesDispatcher(RepositoryFactory.INSTANCE.obtainRepo())
                .onFirebaseTokenChanged(instanceId);
    }
}
