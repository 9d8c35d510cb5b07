/*
 * Refreshes the cached issue lists of a set of titles and hands the outcome to a subclass. run
 * either makes one latest-issues request per title through fetch or, in collection mode, one
 * collection request whose issues fetchCollection splits by title. A title whose cache update
 * reports a change goes into fetched, otherwise into unchanged, and failures go into errors keyed
 * by the titles they cover. After all requests, onDone receives the three collections on the main
 * dispatch queue.
 */
package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.IssueCollectionResult;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;

import unnamed.AppLogger;

public abstract class FetchIssueListsJob implements Runnable {

    public static final int DEFAULT_LIMIT = 15;

    private static final String TAG = "FetchIssueListsJob";

    /**
     * Filled by copying the constructor argument, so later changes to the caller's list do not
     * affect the job.
     */
    private List<Integer> titles = new ArrayList<>();
    private List<String> issueIds;

    private List<Integer> fetched = new ArrayList<>();
    private List<Integer> unchanged = new ArrayList<>();
    /**
     * Keys are title lists: a one-element list from fetch or the whole titles list from a
     * collection request.
     */
    private Map<List<Integer>, Throwable> errors = new HashMap<>();

    private int limit;
    private boolean collection;
    private final IssueManager issueManager = PrenlyIssueManager.getInstance();
    private boolean reportOfflineException = false;

    public FetchIssueListsJob(List<Integer> titles, int limit, List<String> issueIds) {
        this(titles, limit, issueIds, false);
    }

    public FetchIssueListsJob(List<Integer> titles, int limit, List<String> issueIds, boolean collection) {
        this(titles, limit, issueIds, collection, false);
    }

    public FetchIssueListsJob(
        List<Integer> titles,
        int limit,
        List<String> issueIds,
        boolean collection,
        boolean reportOfflineException
    ) {
        if (titles != null) this.titles.addAll(titles);
        // A limit of 0 selects DEFAULT_LIMIT; any other value, negative included, is used as
        // given.
        this.limit = DEFAULT_LIMIT;
        if (limit != 0) {
            this.limit = limit;
        }
        if (issueIds != null) {
            // A null list or a list holding only null leaves issueIds null and also leaves
            // collection and reportOfflineException false, so such a job fetches per title.
            if (issueIds.size() != 1 || issueIds.get(0) != null) {
                this.issueIds = issueIds;
                this.collection = collection;
                this.reportOfflineException = reportOfflineException;
            }
        }
    }


    /**
     * Fetches info from API and saves it to cache
     * @param title the title id
     * @return true if the request succeeded
     */
    private boolean fetch(int title) {
        try {
            DataResult<List<IssueInfo>> result = issueManager.requestLatestIssues(title, limit, issueIds);
            if (result.indicatesSuccess()) {
                if (IssueInfoCache.update(title, result.getData())) {
                    fetched.add(title);
                } else {
                    unchanged.add(title);
                }
                return true;
            }
        } catch (Exception e) {
            // A thrown exception is recorded under a one-element key; a result that is not
            // successful records nothing, so that title appears in none of the three collections.
            AppLogger.logError(e);
            List<Integer> titleList = new ArrayList<>();
            titleList.add(title);
            errors.put(titleList, (Throwable) e);
        }
        return false;
    }

    private void finishRun() {
        onDone(fetched, unchanged, errors);
    }

    /**
     * @param fetched   titles whose issue list was updated
     * @param unchanged titles whose issue list was unchanged
     * @param errors a map of fetch errors where keys are list of titles that failed batch fetch
     */
    public abstract void onDone(
        List<Integer> fetched,
        List<Integer> unchanged,
        Map<List<Integer>, Throwable> errors
    );

    @Override
    public void run() {
        // Collection mode needs both the flag and an empty issueIds list; the flag is only set
        // alongside a non-null list, so isEmpty is never reached on null.
        if (collection && issueIds.isEmpty()) {
            fetchCollection(titles);
        } else {
            for (int title : titles) {
                fetch(title);
            }
        }
        Dispatch.async.main(() -> finishRun());
    }

    @Override
    public String toString() {
        // Gives Object's default class name and hash code.
        return super.toString();
    }

    private boolean fetchCollection(List<Integer> titles) {
        try {
            DataResult<IssueCollectionResult> result = PrenlyIssueManager
                    .getInstance()
                    .requestIssueCollection(
                            titles,
                            limit,
                            0,
                            null,
                            null
                    );
            if (result.indicatesSuccess()) {
                List<IssueInfo> issues = result.getData().getIssues();
                // Example: titles [1, 2] with returned issues of titles 1 and 1 gives title 1 two
                // issues and title 2 an empty list, which is still passed to the cache update.
                for (Integer title : titles) {
                    List<IssueInfo> issuesByTitle = new ArrayList<>();
                    for (IssueInfo issue : issues) {
                        if (issue.getTitleId() == title) {
                            issuesByTitle.add(issue);
                        }
                    }
                    if (IssueInfoCache.update(title, issuesByTitle)) {
                        fetched.add(title);
                    } else {
                        unchanged.add(title);
                    }
                }
                return true;
            } else {
                handleErrors(titles, result.getError());
            }
        } catch (Exception e) {
            handleErrors(titles, e);
        }
        return false;
    }

    private void handleErrors(List<Integer> titles, Throwable e) {
        AppLogger.logError(e);
        errors.put(titles, e);

        // The no-connection event is posted only from here, so only collection requests can raise
        // it, and only when the job was built with reportOfflineException.
        if (reportOfflineException && e instanceof HttpError.ServerUnreachableError) {
            EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());
        }
    }
}
