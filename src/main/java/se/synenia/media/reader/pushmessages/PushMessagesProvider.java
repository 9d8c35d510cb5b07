/*
 * Contract for a push-message backend driven by the dispatcher: hooks for app start, token changes
 * and user-info updates, handling of incoming messages, and registration for normal pushes and for
 * silent pushes tied to title ids.
 */
package se.synenia.media.reader.pushmessages;

import android.app.Application;
import android.content.Context;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.UserWithLoginStatus;

import com.google.firebase.messaging.RemoteMessage;

public interface PushMessagesProvider {
    void onApplicationOnCreateInit(@NotNull Application applicationContext);

    void onFirebaseTokenChanged(@NotNull String instanceId);

    void onUserInfoUpdated(@NotNull UserWithLoginStatus userWithLoginStatus);

    /**
     * The dispatcher treats true from the custom provider as handled and then skips the Prenly
     * fallback.
     */
    boolean onMessageReceived(@NotNull Context context, @NotNull RemoteMessage remoteMessage);

    void registerForPushMessages();

    void registerForSilentPushes(@NotNull Set<Integer> titleIds);

    void unRegisterForPushMessages();

    void unRegisterFromSilentPushes();
}
