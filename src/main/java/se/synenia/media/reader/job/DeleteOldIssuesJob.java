/*
 * Deletes the issues of the given titles whose download is older than the configured auto-delete
 * age. onRun reads the age in days and loads the cached IssueInfo for the title ids. For each
 * issue downloaded before the cutoff, it cancels the download, deletes the files, resets the
 * download flags and announces DELETED through the cache. Issues with no downloaded date are never
 * touched.
 */
package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;

public class DeleteOldIssuesJob extends Job {
    private final static String TAG = DeleteOldIssuesJob.class.getSimpleName();
    /**
     * The list is kept as passed, without a copy; toString iterates over it.
     */
    private final List<Integer> mTitleIds;

    public DeleteOldIssuesJob(List<Integer> titleIds) {
        mTitleIds = titleIds;
    }

    private void deleteIssue(IssueInfo issueInfo) {

        IssueIdentifier identifier = issueInfo.getIdentifier();
        IssueDownloadService.cancelJob(identifier);
        StorageUtils.deleteIssue(identifier);

        IssueInfoUtil.INSTANCE.getSetter(issueInfo)
                .setDownloadedDate(null)
                .setTextDownloaded(false)
                .setMediaDownloaded(false)
                .setFailedRequest(false)
                .setAvailableOffline(false)
                .commit();

        IssueInfoCache.update(issueInfo, IssueUpdatedEvent.Action.DELETED, true);

    }

    @Override
    public boolean onRun() throws Throwable {
        int autoDelete = Preferences.getAutoDeleteDays();

        // -1 turns auto-delete off, and the job returns false without loading any issues.
        if (autoDelete == -1) {
            return false;
        }

        ArrayList<IssueInfo> issueInfos = new ArrayList<>();
        IssueInfoCache.getIssues(mTitleIds, issueInfos);

        // For example, with autoDelete 7 the cutoff is now minus 7 days: an issue downloaded 10
        // days ago is deleted and one downloaded 3 days ago is kept; with 0, anything downloaded
        // before this moment qualifies.
        AbstractInstant daysAgo = DateTime.now().minusDays(autoDelete);

        for (IssueInfo issueInfo : issueInfos) {
            DateTime downloadedDate = issueInfo.getDownloadedDate();

            // isAfter is strict, so an issue downloaded exactly at the cutoff is kept.
            if (downloadedDate != null && daysAgo.isAfter(downloadedDate)) {
                deleteIssue(issueInfo);
            }

        }

        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(TAG);
        sb.append("(");
        // Every id except the first gets a ", " before it.
        boolean first = true;
        for (int titleId : mTitleIds) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(titleId);
        }
        return sb.toString();
    }
}
