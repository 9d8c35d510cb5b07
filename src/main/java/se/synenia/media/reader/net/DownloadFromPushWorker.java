/*
 * Downloads, as a WorkManager job, the issue named in its input data, and reports progress and the
 * result through a notification. doWork first checks the attempt count, the push message age, the
 * offline title selection and the ids. It then picks a single-issue download for issues already
 * cached as offline or read, and a bundle download otherwise. Each download method blocks on a
 * semaphore until the issue manager's callback reports the outcome. The notification helpers share
 * the builder that doWork creates, and a progress log is saved to Preferences.
 */
package se.synenia.media.reader.net;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.ReadingMode;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.service.NotificationUtils;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;

public class DownloadFromPushWorker extends Worker {

    private final String TAG = getClass().getSimpleName();

    private IssueManager issueManager;
    /**
     * Created in doWork before any download starts; the notification helpers dereference it, so
     * they may only run after that point.
     */
    private NotificationCompat.Builder builder;

    /**
     * These keys name both the worker's input data and the extras on the intent that the finished
     * notification opens.
     */
    public static final String TITLE_ID = "title_id";
    public static final String ISSUE_ID = "issue_id";
    public static final String SENT_TIME = "sent_time";

    private static final int MAX_RETRY_ATTEMPTS = 4;

    public DownloadFromPushWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        issueManager = PrenlyIssueManager.getInstance();
        builder = null;
    }


    @Override
    public Result doWork() {

        // The run attempt count starts at 0, so with a limit of 4 the job runs at most five times,
        // and a sixth run fails at once.
        if (getRunAttemptCount() > MAX_RETRY_ATTEMPTS) {
            return Result.failure();
        }

        // getSentTimeMillis gives 0 when no sent time was set, so such messages count as old;
        // returning failure rather than retry stops any further runs.
        if (isOldPushMessage()) {
            // Dont download anything when too old push message
            return Result.failure();
        }

        // Notifications from this job go to the "from_silent_push" channel.
        builder = new NotificationCompat.Builder(getApplicationContext(), "from_silent_push");

        // Each exit from here on stores this log in Preferences, replacing the log stored before.
        StringBuilder progressLog = new StringBuilder();
        progressLog.append("Starting work ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));

        AutomaticDownloadManagerImpl automaticDownloadManager =
                new AutomaticDownloadManagerImpl(new AutomaticDownloadPreferenceStorage());
        // Retry rather than failure, so the job is run again later until the attempt limit is
        // reached.
        if (automaticDownloadManager.getOfflineTitles().isEmpty()) {
            progressLog.append(" No titles selected.");
            Preferences.setBackgroundDownloadProgressLog(progressLog.toString());
            return Result.retry();
        }

        String title_id = getInputData().getString(TITLE_ID);
        String issue_id = getInputData().getString(ISSUE_ID);

        if (title_id == null || issue_id == null) {
            progressLog.append("title_id or issue_id is null.");
            Preferences.setBackgroundDownloadProgressLog(progressLog.toString());
            return Result.retry();
        }

        progressLog.append("title_id: ")
                .append(title_id).append(" issue_id: ").append(issue_id);

        IssueIdentifier issueIdentifier = new IssueIdentifier(title_id, issue_id);
        IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
        Semaphore semaphore = new Semaphore(0);
        boolean resultSuccess = false;
        try {
            // Issues with no cached info, or with cached info that is neither available offline
            // nor read, take the bundle path.
            if (issueInfo != null && (issueInfo.isAvailableOffline() || issueInfo.isRead())) {
                resultSuccess = downloadSingleIssue(progressLog, issueIdentifier);
            } else {
                resultSuccess = downloadBundle(progressLog, issueIdentifier);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Download semaphore.acquire() interrupted", e);
        }
        Preferences.setBackgroundDownloadProgressLog(progressLog.toString());
        // Only a successful download callback gives success; every other outcome asks WorkManager
        // to retry.
        return resultSuccess ? Result.success() : Result.retry();
    }


    /**
     * Returns true only if onDownloaded fired. Every other outcome releases the semaphore and
     * returns false.
     */
    private boolean downloadSingleIssue(StringBuilder progressLog,
                                        IssueIdentifier issueIdentifier) throws InterruptedException {
        // The anonymous callback can only capture effectively final locals, so the result lives in
        // a one-element array whose content it can still change.
        Semaphore semaphore;
        boolean[] resultSuccess;
        semaphore = new Semaphore(0);
        resultSuccess = new boolean[]{false};
        try {
            // The notification is shown up front because this callback ignores the started and
            // progress events.
            showDownloadingNotification();

            progressLog.append(" Starting standard download.");
            issueManager.downloadIssue(issueIdentifier, new IssueManager.DownloadIssueCallback() {
                @Override
                public void onFail(Throwable e) {
                    cancelDownloadingNotification();
                    resultSuccess[0] = false;
                    semaphore.release();
                }

                @Override
                public void onAccessDenied() {
                    cancelDownloadingNotification();
                    resultSuccess[0] = false;
                    semaphore.release();
                }

                @Override
                public void onDownloadProgress(int progress) {
                }

                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloaded(IssueIdentifier[] identifiers) {
                    updateDownloadingNotification(issueIdentifier);
                    Preferences.setDownloadedTitles(issueIdentifier.getTitleId());
                    resultSuccess[0] = true;
                    semaphore.release();
                }
            }, true);
        } catch (Exception e) {
            progressLog.append(" Failed getting standard issue.");
            Log.d(TAG, "Could not download issue", e);
            cancelDownloadingNotification();
            semaphore.release();
        }
        // Blocks the worker thread until one of the callbacks or the catch block releases a
        // permit.
        semaphore.acquire();
        return resultSuccess[0];
    }

    private boolean downloadBundle(StringBuilder progressLog,
                                   IssueIdentifier issueIdentifier) throws InterruptedException {
        Semaphore semaphore;
        boolean[] resultSuccess;
        semaphore = new Semaphore(0);
        resultSuccess = new boolean[]{false};
        progressLog.append(" Starting download of bundle.");
        // Unlike the single-issue path there is no catch here, so an exception thrown by
        // downloadIssue propagates out of doWork.
        issueManager.downloadIssue(issueIdentifier, new IssueManager.DownloadIssueCallback() {
            @Override
            public void onFail(Throwable e) {
                progressLog.append(" Failed downloading bundle.");
                cancelDownloadingNotification();
                resultSuccess[0] = false;
                semaphore.release();
            }

            @Override
            public void onAccessDenied() {
                cancelDownloadingNotification();
                resultSuccess[0] = false;
                semaphore.release();
            }

            @Override
            public void onDownloadProgress(int progress) {
                // updateProgressNotification sets the bar's maximum to 100, so progress is read as
                // a percentage.
                updateProgressNotification(progress);
            }

            @Override
            public void onDownloadStarted() {
                // Here the notification appears only once the manager reports that the download
                // has started.
                showDownloadingNotification();
            }

            @Override
            public void onDownloaded(IssueIdentifier[] identifiers) {
                progressLog.append(" Downloading bundle successfully completed.");
                updateDownloadingNotification(issueIdentifier);
                Preferences.setDownloadedTitles(issueIdentifier.getTitleId());
                resultSuccess[0] = true;
                semaphore.release();
            }
        }, true);
        // Waits for onDownloaded, onFail or onAccessDenied, each of which releases.
        semaphore.acquire();
        return resultSuccess[0];
    }

    /**
     * Only a Long value is used; a missing key or a value stored as another type yields 0.
     */
    private long getSentTimeMillis() {
        Object inputData = getInputData().getKeyValueMap().get(SENT_TIME);
        // Falls back to 0 when no sent time is set
        return inputData instanceof Long ? (long) inputData : 0L;
    }

    /**
     * The large icon is optional: if building it throws, the notification is still shown without
     * it.
     */
    private void showDownloadingNotification() {
        builder.setSmallIcon(R.drawable.ic_notification);

        try {
            NotificationUtils notificationUtils = new NotificationUtils();
            builder.setLargeIcon(notificationUtils.getNotificationBitmap(getApplicationContext()));
        } catch (Exception e) {
            Log.d(TAG, "Failed to create large notification icon", e);
        }

        builder.setContentText(getApplicationContext().getString(se.synenia.media.reader.base.R.string.issue_downloading));
        builder.setProgress(65536, 0, false);
        builder.setOngoing(true);

        NotificationUtils.showDownloadNotification(getApplicationContext(), builder);
    }

    private void cancelDownloadingNotification() {
        NotificationUtils.cancelDownloadNotification(getApplicationContext());
    }

    /**
     * Replaces the progress notification with a finished one whose tap opens the downloaded issue.
     * Falls back to the start page when the issue cannot be loaded from disk.
     */
    private void updateDownloadingNotification(IssueIdentifier issueIdentifier) {
        PendingIntent notificationPendingIntent = null;
        try {
            Issue issue = StorageUtils.loadIssueFromDisk(issueIdentifier);
            if (issue != null) {
                Intent intent;
                // HTML issues open in the article reader and all others in the replica view; the
                // intent carries the ids under the same keys as the input data.
                if (IssueUtil.INSTANCE.getReadingMode(issue) == ReadingMode.HTML) {
                    intent = new Intent(getApplicationContext(), ArticleReaderActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), ReplicaActivity.class);
                }
                intent.putExtra(TITLE_ID, issueIdentifier.getTitleId());
                intent.putExtra(ISSUE_ID, issueIdentifier.getIssueId());

                // FLAG_IMMUTABLE is only available from API 23
                if (SyneniaReaderApplication.getCurrentActivity() != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        notificationPendingIntent = PendingIntent.getActivity(SyneniaReaderApplication.getInstance().getBaseContext(), 0, intent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        notificationPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                } else {
                    // With no current activity, the intent is wrapped with its parent stack, so
                    // pressing back from the opened screen leads through the parent activities.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                    stackBuilder.addNextIntentWithParentStack(intent);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        notificationPendingIntent = stackBuilder
                                .getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        notificationPendingIntent = stackBuilder
                                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while loading the issue or building the intent leaves the pending intent
            // null, which selects the start-page intent below.
            Log.d(TAG, "Issue did not exsist in storage after download", e);
            notificationPendingIntent = null;
        }

        Title title = TitleCache.getTitle(issueIdentifier.getTitleId());

        builder.setSmallIcon(R.drawable.ic_notification);
        try {
            NotificationUtils notificationUtils = new NotificationUtils();
            builder.setLargeIcon(notificationUtils.getNotificationBitmap(getApplicationContext()));
        } catch (Exception e) {
            Log.d(TAG, "Failed to create large notification icon", e);
        }

        builder.setContentTitle(getApplicationContext().getString(se.synenia.media.reader.base.R.string.download_finished_title));
        // A maximum and progress of zero remove the progress bar from the notification.
        builder.setProgress(0, 0, false);
        if (notificationPendingIntent != null) {
            builder.setContentIntent(notificationPendingIntent);
        } else {
            notificationPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    0, new Intent(getApplicationContext(), StartPageActivity.class),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(notificationPendingIntent);
        }

        // The callers only call setDownloadedTitles after this method returns, so the list holds
        // what earlier downloads stored.
        List<Integer> downloadedTitles = Preferences.getDownloadedTitles();

        // With a known title and an empty list, the text names that title. With, say, two stored
        // entries, it uses the multiple-download text with the title and the count 2. A title
        // missing from the cache gets the generic text.
        if (title != null) {
            if (downloadedTitles.isEmpty()) {
                builder.setContentText(getApplicationContext().getString(se.synenia.media.reader.base.R.string.download_finished_text_with_title, title.getName()));
            } else {
                builder.setContentText(getApplicationContext().getString(se.synenia.media.reader.base.R.string.download_finished_text_with_title_multiple,
                        title.getName(), downloadedTitles.size()));
            }
        } else {
            builder.setContentText(getApplicationContext().getString(se.synenia.media.reader.base.R.string.download_finished_text));
        }

        NotificationUtils.showDownloadNotification(getApplicationContext(), builder);
    }

    private void updateProgressNotification(int progress) {
        builder.setProgress(100, progress, false);
        NotificationUtils.showDownloadNotification(getApplicationContext(), builder);
    }

    private boolean isOldPushMessage() {
        long sendTimeMillis = getSentTimeMillis();
        // For example, a message sent 25 hours ago falls before this cutoff and is dropped, while
        // one sent 2 hours ago goes ahead.
        long timeOneDayAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        // Dont download anything when too old push message
        return sendTimeMillis < timeOneDayAgo;
    }
}
