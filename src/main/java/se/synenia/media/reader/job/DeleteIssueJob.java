/*
 * Removes one downloaded issue from storage and resets its cached download state. onRun stops and
 * returns false when storage is not readable. Otherwise it cancels any pending download for the
 * issue before deleting its files, so the download cannot write files back. It then resets the
 * cached IssueInfo, and the cache update carries a DELETED event; if nothing is cached, the event
 * is posted directly. I/O exceptions are reported as a DELETED event with a false flag, and the
 * job is never retried.
 */
package se.synenia.media.reader.job;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.StorageUtils;

public class DeleteIssueJob extends Job {
    private final static String TAG = DeleteIssueJob.class.getSimpleName();
    private IssueIdentifier issueIdentifier;

    public DeleteIssueJob(IssueIdentifier issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
    }

    @Override
    public boolean onRun() throws Throwable {

        // The job exits before cancelling or deleting anything, so nothing changes when storage is
        // unavailable.
        if (!StorageUtils.isStorageReadable()) {
            Log.e(TAG, "No external storage available", new Exception());
            return false;
        }

        IssueDownloadService.cancelJob(issueIdentifier);
        StorageUtils.deleteIssue(issueIdentifier);

        IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
        if (issueInfo != null) {

            // The flags are cleared and committed before the cache update, so listeners of that
            // update see the issue as not downloaded and not offline.
            IssueInfoUtil.INSTANCE.getSetter(issueInfo)
                    .setDownloadedDate(null)
                    .setTextDownloaded(false)
                    .setMediaDownloaded(false)
                    .setFailedRequest(false)
                    .setAvailableOffline(false)
                    .commit();

            // The third argument is true here and false in shouldReRunOnThrowable, which tells a
            // finished deletion apart from a failed one.
            IssueInfoCache.update(issueInfo, IssueUpdatedEvent.Action.DELETED, true);
        } else if (EventBus.getDefault().hasSubscriberForEvent(IssueUpdatedEvent.class)) {
            // Post the deletion only if there are subscribers for it.
            EventBus.getDefault().post(new IssueUpdatedEvent(
                             issueIdentifier,
                             IssueUpdatedEvent.Action.DELETED,
                             true));
        }

        return true;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {

        if (throwable instanceof FileNotFoundException) {
            EventBus.getDefault().post( new IssueUpdatedEvent(
                                         issueIdentifier,
                                         IssueUpdatedEvent.Action.DELETED,
                                         false));
        }

        if (throwable instanceof IOException) {
            EventBus.getDefault().post( new IssueUpdatedEvent(
                    issueIdentifier,
                    IssueUpdatedEvent.Action.DELETED,
                    false));
        }

        // No throwable causes a retry; listeners learn of I/O failures only through the DELETED
        // event with false.
        return false;
    }

    @Override
    public String toString() {
        // Uses issueIdentifier, so it must be non-null.
        return TAG + " " + issueIdentifier.toString();
    }
}
