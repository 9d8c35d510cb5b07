/*
 * Sends the Prenly push events to the repository and turns incoming Firebase data messages into
 * issue downloads or notifications. Every repository call is queued with Dispatch.async.bg, and
 * failures are only logged. A token change stores the id, reports it and, on the first app start
 * only, also registers for pushes. Incoming messages are sorted by their data keys: silent_push
 * starts a download, otherwise a non-blank title or body shows a notification.
 */
package se.synenia.media.reader.pushmessages;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.Repository;
import se.synenia.domain.model.UserWithLoginStatus;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.service.NotificationUtils;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StringUtils;

import unnamed.AppLogger;
import com.google.firebase.messaging.RemoteMessage;

public final class PrenlyPushMessagesProvider implements PushMessagesProvider {
    @NotNull
    private final Repository repository;


    /**
     * Nothing to set up at application start for this provider.
     */
    @Override
    public void onApplicationOnCreateInit(@NotNull Application applicationContext) {
    }

    @Override
    public void onFirebaseTokenChanged(@NotNull String instanceId) {
        // Queued in the background so the repository report does not run on the calling Firebase
        // thread.
        Dispatch.async.bg(() -> sendFirebaseTokenReport(instanceId));
    }

    private void sendFirebaseTokenReport(String instanceId) {
        try {
            // Stored before the report, so the id is kept even when the report fails or throws.
            Preferences.setFirebaseInstanceId(instanceId);
            ApiEmptyResponse response = repository.sendReport(instanceId);
            if (response.indicatesSuccess()) {
                // Registration is tied to the first start: on a later run a new token is reported
                // but registerForPushMessages is not called from here.
                if (!Preferences.hasAppStartedBefore()) {
                    registerForPushMessages();
                }
            } else {
                AppLogger.INSTANCE.logError(response.getError());
            }
        } catch (Exception e) {
            // Any exception, including one from the preference write, is logged and dropped;
            // nothing retries the report.
            AppLogger.INSTANCE.logErrorWithMessage(e, "Could not send device.report");
        }
    }

    /**
     * User info changes need no action in this provider.
     */
    @Override
    public void onUserInfoUpdated(@NotNull UserWithLoginStatus userWithLoginStatus) {

    }

    @Override
    public boolean onMessageReceived(@NotNull Context context, @NotNull RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");

        // Only the presence of the key matters, not its value, and it wins over title and body: a
        // message carrying silent_push and a title shows no notification.
        if (remoteMessage.getData().get("silent_push") != null) {
            handleDownloadPush(context, remoteMessage);
        } else if (isNotificationMessage(title, body)) {
            handleNotification(context, title, body);
        }

        // Returns true even when the message was neither silent nor had text, so the dispatcher
        // treats every message reaching here as handled.
        return true;
    }


    public PrenlyPushMessagesProvider(@NotNull Repository repository) {
        this.repository = repository;
    }

    @Override
    public void registerForPushMessages() {
        Dispatch.async.bg(this::registerPushInRepository);
    }

    private void registerPushInRepository() {
        ApiEmptyResponse response = repository.registerPush();
        if (!response.indicatesSuccess()) {
            AppLogger.INSTANCE.logErrorWithMessage(response.getError(), "Failed to register for pushes in Prenly");
        } else {
            AppLogger.INSTANCE.logDebug("Successfully registered for pushes in Prenly");
        }
    }

    @Override
    public void registerForSilentPushes(@NotNull Set<Integer> titleIds) {
        Dispatch.async.bg(() -> registerSilentPushesInRepository(titleIds));
    }

    private void registerSilentPushesInRepository(Set<Integer> titleIds) {
        // The set is copied into a list because the repository takes one; the order is whatever
        // the set iterates in.
        ApiEmptyResponse response = repository.registerSilentPush(new ArrayList<>(titleIds));
        if (!response.indicatesSuccess()) {
            AppLogger.INSTANCE.logError(response.getError());
        }
    }

    @Override
    public void unRegisterForPushMessages() {
        Dispatch.async.bg(this::unregisterPushInRepository);
    }

    private void unregisterPushInRepository() {
        ApiEmptyResponse response = repository.unregisterPush();
        if (!response.indicatesSuccess()) {
            AppLogger.INSTANCE.logErrorWithMessage(response.getError(), "Failed to unregister for pushes in Prenly");
        } else {
            AppLogger.INSTANCE.logDebug("Successfully unregistered for pushes in Prenly");
        }
    }

    @Override
    public void unRegisterFromSilentPushes() {
        Dispatch.async.bg(this::unregisterSilentPushesInRepository);
    }

    private void unregisterSilentPushesInRepository() {
        ApiEmptyResponse response = repository.unregisterSilentPush();
        if (!response.indicatesSuccess()) {
            AppLogger.INSTANCE.logError(response.getError());
        }
    }

    private void handleDownloadPush(Context context, RemoteMessage remoteMessage) {
        String titleId = remoteMessage.getData().get("title_id");
        String issueId = remoteMessage.getData().get("issue_id");
        // The Firebase sent time goes along with the job.
        long sentTime = getSentTime(remoteMessage);
        // If either id is missing the silent push is dropped without logging.
        if (null != titleId && null != issueId) {
            PrenlyIssueManager.getInstance().startDownloadIssueJob(context, titleId, issueId, sentTime);
        }
    }

    private long getSentTime(RemoteMessage remoteMessage) {
        return remoteMessage.getSentTime();
    }

    private void handleNotification(Context context, String title, String body) {
        NotificationUtils.showPushNotification(context, title, body);
    }

    private boolean isNotificationMessage(String title, String body) {
        // One non-blank field is enough: a null title with body text still shows a notification,
        // with a null title.
        return StringUtils.isNotBlankOrEmpty(title) || StringUtils.isNotBlankOrEmpty(body);
    }
}
