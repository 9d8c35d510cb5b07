/*
 * Presents the issues of one or more titles as a single list with the newest publication date
 * first, reading them through IssueInfoCache. It also tracks one selected issue, or the newest
 * issue when none is selected. Each instance registers itself on the app event bus when
 * constructed and stays registered until unregisterOnEventBus is called. While registered, it
 * turns issue list updates for its own titles into an IssuesUpdatedEvent. Metadata fetches run a
 * FetchIssueMetaDataJob either on a background thread or on the caller's thread.
 */
package se.synenia.media.reader.database;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.media.reader.event.IssueListsUpdatedEvent;
import se.synenia.media.reader.event.IssuesUpdatedEvent;
import se.synenia.media.reader.job.FetchIssueMetaDataJob;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.TwoArgFunction;

/**
 * Provides the issues of a set of titles, newest publication date first.
 */
public class IssueComponentDataSource {

    private static final String TAG = "IssueComponentDataSrc";
    /**
     * Public and mutable, but never null after construction, since a null argument is replaced by
     * an empty list.
     */
    public List<Integer> titleIds;
    /**
     * Id of the selected issue, or null to follow the newest issue.
     */
    private String issueId;

    public IssueComponentDataSource(List<Integer> titleIds) {
        this(titleIds, null);
    }

    // if the issueId is null, calling getCurrentIssue will
    // just return the latest issue
    public IssueComponentDataSource(List<Integer> titleIds, String issueId) {
        this.titleIds = titleIds;
        if (titleIds == null) {
            this.titleIds = new ArrayList<Integer>();
        }
        this.issueId = issueId;

        // Pairs with unregisterOnEventBus, which the owner has to call when it is done with this
        // source.
        registerOnEventBus();
    }

    /**
     * Returns the issue at position index in the merged, newest-first list across all titles, or
     * null past its end.
     */
    private IssueInfo getIssue(int index) {
        List<IssueInfo> currentIssues = getIssues(index, 1);
        if (currentIssues.isEmpty()) {
            return null;
        }
        return currentIssues.get(0);
    }

    /**
     * Registers this data source on the event bus.
     */
    private void registerOnEventBus() {
        try {
            // The check keeps registration to at most once per instance. A failure is logged and
            // swallowed, leaving the source unregistered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not register on event bus: " + e.getMessage(), e);
        }
    }

    /**
     * Resolves the selected issue id, or the id of the newest issue when none is selected. It then
     * asks each title's cache, in list order, for that id and returns the first match as a new
     * IssueInfo from IssueInfoCache.get, or null when nothing matches.
     */
    public IssueInfo getCurrentIssue() {
        IssueInfo current = null;
        String id = null;

        // If no issue is selected, use the latest one
        if (issueId == null) {
            current = getIssue(0);
            if (current != null) {
                id = current.getId();
            }
        }

        // Look up the issue in the local cache
        for (int titleId : titleIds) {
            IssueInfo currentIssue =
                    IssueInfoCache.get(new IssueIdentifier(titleId, (issueId == null) ? id : issueId));
            if (currentIssue != null) {
                return currentIssue;
            }
        }

        return null;
    }

    /**
     * Reloads every title's issues from the database, merges them, sorts them newest first and
     * returns the slice [offset, offset + quantity) clipped to the end. With 5 issues, offset 3
     * and quantity 4 give toIndex 7, clipped to 5, so indices 3 and 4 come back. Offset 5 gives an
     * empty slice, and offset 6 gives the empty list from the size check.
     */
    public List<IssueInfo> getIssues(int offset, int quantity) {
        List<IssueInfo> issueInfos = new ArrayList<>();
        for (int titleId : titleIds) {
            // load rereads the title from the database on every call, so this method costs one
            // query per title.
            IssueInfoCache cache = IssueInfoCache.load(titleId);
            List<IssueInfo> titleIssueList = cache.getIssueListCopy(titleId);
            issueInfos.addAll(titleIssueList);
        }
        if (issueInfos.isEmpty()) {
            return issueInfos;
        }

        Collections.sort(issueInfos, IssueComponentDataSource::compareByPublicationDate);

        if (issueInfos.size() < offset) {
            return new ArrayList<>();
        }

        int toIndex = offset + quantity;
        if (toIndex > issueInfos.size()) {
            toIndex = issueInfos.size();
        }

        // The result is a view of a list built here, so later cache reloads don't change its
        // length, but its elements are the IssueInfo objects held by the cache.
        return issueInfos.subList(offset, toIndex);
    }

    /**
     * Schedules the fetch on Dispatch.async.bg and returns at once; action is handed to the job
     * that runs there.
     */
    public void loadMetadata(final IssueInfo issueInfo,
                             final TwoArgFunction<IssueIdentifier, IssueMetaData> action) {
        final IssueIdentifier identifier = issueInfo.getIdentifier();
        Dispatch.async.bg(() -> fetchMetadata(identifier, action));
    }

    /**
     * Runs the job on the calling thread and returns when the job's run method returns.
     */
    public static void fetchMetadata(final IssueIdentifier identifier,
                                     final TwoArgFunction<IssueIdentifier, IssueMetaData> action) {
        runMetadataFetch(identifier, action);
    }

    public static int compareByPublicationDate(IssueInfo lhs, IssueInfo rhs) {
        return comparePublicationDatesDesc(lhs, rhs);
    }

    /**
     * The arguments are swapped so that later dates sort first. If lhs is published on the 2nd and
     * rhs on the 5th, rhs.compareTo(lhs) is positive, so lhs goes after rhs.
     */
    private static int comparePublicationDatesDesc(IssueInfo lhs, IssueInfo rhs) {
        return rhs.getPublicationDate().compareTo(lhs.getPublicationDate());
    }

    private static void runMetadataFetch(final IssueIdentifier identifier,
                                         final TwoArgFunction<IssueIdentifier, IssueMetaData> action) {
        final FetchIssueMetaDataJob fetchIssueMetaDataJob = new FetchIssueMetaDataJob(identifier, false, action);
        fetchIssueMetaDataJob.run();
    }

    /**
     * Forwards issue list updates that concern one of this source's titles.
     *
     * @param event the changed event
     */
    public synchronized void onEventMainThread(IssueListsUpdatedEvent event) {
        // Posts one IssuesUpdatedEvent carrying all issue ids of the incoming event as soon as one
        // of its title ids belongs to this source; the break stops an event with several matching
        // titles from posting twice.
        for (int titleId : event.getTitleIds()) {
            if (titleIds.contains(titleId)) {
                IssuesUpdatedEvent.post(this, event.getIssueIds());
                break;
            }
        }
    }

    /**
     * Does nothing when the source is not registered; errors are logged and swallowed.
     */
    public void unregisterOnEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not unregister on event bus: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it also changes which
     * titles this source covers.
     */
    public List<Integer> getTitleIds() {
        return titleIds;
    }
}
