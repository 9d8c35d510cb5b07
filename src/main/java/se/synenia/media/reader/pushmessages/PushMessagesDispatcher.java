/*
 * Fans each push event out to the Prenly provider and, when the factory returns one, to a custom
 * provider. Both providers are created lazily on first use and cached. For incoming messages the
 * custom provider goes first and Prenly acts only as a fallback. onApplicationOnCreateInit also
 * starts a single subscription that forwards every user-info update to both providers.
 */
package se.synenia.media.reader.pushmessages;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import android.app.Application;
import android.content.Context;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Repository;
import se.synenia.domain.model.UserWithLoginStatus;
import se.synenia.media.reader.service.NotificationUtils;

import io.reactivex.rxjava3.internal.functions.Functions;
import com.google.firebase.messaging.RemoteMessage;

public final class PushMessagesDispatcher {
    @NotNull
    private final Repository repository;
    @NotNull
    private final Lazy prenlyPushProviderDelegate = LazyKt.lazy(new Function0<PrenlyPushMessagesProvider>() {
        @Override
        @NotNull
        public final PrenlyPushMessagesProvider invoke() {
            return new PrenlyPushMessagesProvider(PushMessagesDispatcher.this.repository);
        }
    });
    @NotNull
    private final Lazy customPushMessageProviderDelegate = LazyKt.lazy(new Function0<PushMessagesProvider>() {
        @Override
        @Nullable
        public final PushMessagesProvider invoke() {
            return CustomPushProviderFactory.INSTANCE.getCustomPushMessagesProvider(PushMessagesDispatcher.this.repository);
        }
    });
    /**
     * Stays null until onApplicationOnCreateInit runs; the null check in watchUserInfoUpdated
     * relies on this to subscribe at most once.
     */
    private Disposable userInfoUpdateSubscription;

    private PushMessagesProvider getPrenlyPushProvider() {
        return (PushMessagesProvider) this.prenlyPushProviderDelegate.getValue();
    }

    private PushMessagesProvider getCustomPushMessageProvider() {
        return (PushMessagesProvider) this.customPushMessageProviderDelegate.getValue();
    }

    public void onApplicationOnCreateInit(@NotNull Application applicationContext) {
        // The notification channel is ensured before any provider initialises, so notifications
        // shown later have a channel to post to.
        NotificationUtils.createNotificationsChannelIfNecessary(applicationContext);
        getPrenlyPushProvider().onApplicationOnCreateInit(applicationContext);
        PushMessagesProvider customProvider = getCustomPushMessageProvider();
        if (customProvider != null) {
            customProvider.onApplicationOnCreateInit(applicationContext);
        }
        watchUserInfoUpdated();
    }

    private void watchUserInfoUpdated() {
        // Repeated onApplicationOnCreateInit calls therefore add no extra subscribers.
        if (this.userInfoUpdateSubscription == null) {
            this.userInfoUpdateSubscription = this.repository.observeUserInfo().subscribe(new Consumer<UserWithLoginStatus>() {
                @Override
                public final void accept(@NotNull UserWithLoginStatus userInfo) {
                    getPrenlyPushProvider().onUserInfoUpdated(userInfo);
                    PushMessagesProvider customProvider = getCustomPushMessageProvider();
                    if (customProvider != null) {
                        customProvider.onUserInfoUpdated(userInfo);
                    }
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
    }

    public void onFirebaseTokenChanged(@NotNull String instanceId) {
        getPrenlyPushProvider().onFirebaseTokenChanged(instanceId);
        PushMessagesProvider customProvider = getCustomPushMessageProvider();
        if (customProvider != null) {
            customProvider.onFirebaseTokenChanged(instanceId);
        }
    }

    public boolean onMessageReceived(@NotNull Context context, @NotNull RemoteMessage remoteMessage) {

        PushMessagesProvider customProvider = getCustomPushMessageProvider();
        // The Prenly provider only handles messages the custom provider did not handle.
        if (!(customProvider != null && customProvider.onMessageReceived(context, remoteMessage))) {
            // Prenly's own return value is ignored here.
            getPrenlyPushProvider().onMessageReceived(context, remoteMessage);
        }
        // Always reports the message as handled, whichever provider processed it.
        return true;
    }

    public void registerForPushMessages() {
        // Prenly's methods only queue background work, so they return before its repository call
        // finishes, and the custom provider is called right after.
        getPrenlyPushProvider().registerForPushMessages();
        PushMessagesProvider customProvider = getCustomPushMessageProvider();
        if (customProvider != null) {
            customProvider.registerForPushMessages();
        }
    }

    public void registerForSilentPushes(@NotNull Set<Integer> titleIds) {
        getPrenlyPushProvider().registerForSilentPushes(titleIds);
        PushMessagesProvider customProvider = getCustomPushMessageProvider();
        if (customProvider != null) {
            customProvider.registerForSilentPushes(titleIds);
        }
    }

    public void unRegisterForPushMessages() {
        getPrenlyPushProvider().unRegisterForPushMessages();
        PushMessagesProvider customProvider = getCustomPushMessageProvider();
        if (customProvider != null) {
            customProvider.unRegisterForPushMessages();
        }
    }

    public void unRegisterFromSilentPushes() {
        getPrenlyPushProvider().unRegisterFromSilentPushes();
        PushMessagesProvider customProvider = getCustomPushMessageProvider();
        if (customProvider != null) {
            customProvider.unRegisterFromSilentPushes();
        }
    }

    /**
     * Only stores the repository; both providers are built later, on first access.
     */
    public PushMessagesDispatcher(@NotNull Repository repository) {
        this.repository = repository;
    }
}
