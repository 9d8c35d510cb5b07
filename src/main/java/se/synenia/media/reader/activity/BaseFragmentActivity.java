/*
 * Base activity that gives each screen its own background worker thread and reacts to app-wide
 * events with snack bars, logout, URL sharing and issue opening. onCreate starts the worker
 * thread, records the activity as the application's current one and registers on the "activity"
 * event bus, and onDestroy undoes all three. Registration on the default bus lasts only from
 * onStart to onStop. Subclasses queue, reorder or drop jobs through the thread helpers, and these
 * do nothing, or return false, once the thread is gone.
 */
package se.synenia.media.reader.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;

import org.joda.time.LocalDate;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.ApiTokenNotValidEvent;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.event.SharingUrlEvent;
import se.synenia.media.reader.event.error.CriticalErrorEvent;
import se.synenia.media.reader.event.net.RequestFailedEvent;
import se.synenia.media.reader.job.FetchTitlesJob;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.replica.renderer.TileJob;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.thread.JobFilter;
import se.synenia.media.reader.thread.WorkerThread;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.analytics.Analytics;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    /**
     * Null before onCreate and after onDestroy, and every job helper below checks for that.
     */
    private ActivityThread activityThread = null;
    /**
     * Scope provider bound to this activity's lifecycle, public so subclasses can tie their
     * subscriptions to it.
     */
    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    /**
     * Opens the issue through its download service, then logs the open with "snackbar" and
     * "notification" as its origin.
     */
    private void doOpenIssue(IssueUpdatedEvent event) {
        IssueDownloadService.forIssue(event.mIssueIdentifier).open();
        Analytics.sendIssueOpen(getApplicationContext(), event.mIssueIdentifier, "snackbar", "notification");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any thread left from an earlier create is stopped first, so at most one worker exists
        // per activity.
        if(null != activityThread) {
            activityThread.stopThread();
            activityThread = null;
        }
        // The thread is named after the concrete subclass, so a subclass MainActivity gets
        // "MainActivityThread".
        activityThread = new ActivityThread(getClass().getSimpleName() + "Thread");
        activityThread.startThread();
        SyneniaReaderApplication.setCurrentActivity(this);
        FirebaseAnalytics.getInstance(this);
        // This bus registration spans create to destroy, unlike the default-bus one in
        // onStart/onStop.
        EventBus.get("activity").register(this);
    }

    @Override
    public void onDestroy() {
        if(null != activityThread) {
            activityThread.stopThread();
            activityThread = null;
        }
        // Cleared only if still current, because a newer activity may already have set itself in
        // its own onCreate or onResume, and clearing would drop that.
        if (SyneniaReaderApplication.getCurrentActivity() == this) {
            SyneniaReaderApplication.setCurrentActivity(null);
        }
        EventBus.get("activity").unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(RequestFailedEvent requestFailedEvent) {
        SnackBarHelper.showSnackBar(getString(R.string.toastmsg_no_internet_connection));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        SyneniaReaderApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps an onStart that follows a missed onStop from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns false when there is no thread, telling the caller the runnable was not queued.
     */
    public boolean postToActivityThread(Runnable runnable) {
        if (null != activityThread) {
            activityThread.post(runnable);
            return true;
        } else {
            return false;
        }
    }

    public void prioritizeJobs(JobFilter filter) {
        if (null != activityThread) {
            activityThread.prioritize(filter);
        }
    }

    public void removeFromActivityThread(final JobFilter filter,
                                         WorkerThread.OnJobRemovedListener listener) {
        if (null != activityThread) {
            activityThread.removeJobs(filter, listener);
        }
    }

    /**
     * Only FetchTitlesJob errors with one of the two reasons below produce a message, and every
     * other error is ignored here.
     */
    public void onEventMainThread(CriticalErrorEvent errorEvent) {
        if (errorEvent.mSender == FetchTitlesJob.class) {
            if (FetchTitlesJob.ErrorReason.WRITING_TO_FILE_FAILED.equals(errorEvent.mReason)) {
                SnackBarHelper.showSnackBar(getString(R.string.toastmsg_failed_writing_to_file));
            } else if (FetchTitlesJob.ErrorReason.FILE_NOT_FOUND.equals(errorEvent.mReason)) {
                SnackBarHelper.showSnackBar(getString(R.string.toastmsg_file_not_found));
            }
        }
    }

    /**
     * An invalid token logs the user out, then the event is reported to analytics.
     */
    public void onEventMainThread(ApiTokenNotValidEvent event) {
        AuthorityFactory.getAuthority().logout();

        Analytics.sendNoAccessTokenInvalid(this);
    }

    /**
     * Only NEW_VERSION_EXISTS shows a snack bar, and only for recent issues: on day 10 the cutoff
     * is day 8, so an issue from day 7 is skipped while one from day 8 is shown, since isBefore is
     * false on equal dates.
     */
    public void onEventMainThread(IssueUpdatedEvent event) {
        LocalDate cutoff = LocalDate.now().minusDays(2);
        if (event.mAction == IssueUpdatedEvent.Action.NEW_VERSION_EXISTS) {
            LocalDate issueDate = IssueInfoCache.get(event.mIssueIdentifier).getPublicationDate();
            if (issueDate.isBefore(cutoff)) {
                return;
            }

            // Default-locale date format for the message text.
            DateFormat formatter = DateFormat.getDateInstance();
            String dateString = formatter.format(issueDate.toDate());
            // Tapping the Read action opens the updated issue through openIssue.
            SnackBarHelper.showSnackBarWithAction(
                    String.format(getString(R.string.toastmsg_issue_new_version), dateString),
                    getString(R.string.toastbtn_read),
                    v -> openIssue(this, event));
        }
    }

    /**
     * Opens a chooser that shares the event's URL as plain text.
     */
    public void onEventMainThread(SharingUrlEvent event) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, event.getUrl());
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharing_hint)));
    }

    /**
     * Static bridge that lets the snack bar's lambda reach the private doOpenIssue.
     */
    public static void openIssue(BaseFragmentActivity args, IssueUpdatedEvent event) {
        args.doOpenIssue(event);
    }

    /**
     * Wraps a WorkerThread whose init and finit hooks do nothing, and exposes only queueing,
     * prioritizing, removal and start/stop.
     */
    public static class ActivityThread {

        private final WorkerThread mThread;

        public ActivityThread(String name) {
            mThread = new WorkerThread(name) {
                @Override
                public void init() {

                }

                @Override
                public void finit() {

                }
            };
        }

        /**
         * Only TileJob runnables are cancelled, and any other kind is left alone.
         */
        private static void cancelTile(Runnable runnable) {
            if (runnable instanceof TileJob) {
                ((TileJob) runnable).cancel();
            }
        }

        public static void cancelTileJob(Runnable runnable) {
            BaseFragmentActivity.ActivityThread.cancelTile(runnable);
        }

        /**
         * Appends to the end of the worker's queue, behind every job already waiting.
         */
        public void post(Runnable runnable) {
            mThread.addLast(runnable);
        }

        public void prioritize(JobFilter filter) {
            mThread.prioritize(filter);
        }

        public void removeJobs(JobFilter filter, WorkerThread.OnJobRemovedListener listener) {
            mThread.remove(filter, listener);
        }

        public void startThread() {
            mThread.startThread();
        }

        public void stopThread() {
            // Queued tile jobs that never run are cancelled.
            mThread.stopThread(ActivityThread::cancelTileJob);
        }
    }
}
