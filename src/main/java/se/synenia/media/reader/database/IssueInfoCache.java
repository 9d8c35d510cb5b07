/*
 * Keeps one in-memory list of issues per title, loaded from IssuesDataSource on first use and
 * stored in a static table keyed by title id. Static methods find or build an entry through
 * getCache and then call that entry's synchronized instance methods. The static table is therefore
 * guarded by a read-write lock, and each entry's list by the entry's own monitor. Updates go both
 * to the database and to memory: the list form writes through IssuesDataSource and reloads the
 * titles it touched, while the single-issue form merges into the cached list and may then post an
 * IssueUpdatedEvent. Lookups of one issue return new IssueInfo objects, but list lookups hand out
 * the cached objects themselves.
 */
package se.synenia.media.reader.database;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IssueInfoUtil;

/**
 * Retrieves the required list of issues from the database (if required) and caches them in memory.
 */
public class IssueInfoCache {

    private static final String TAG = "IssueInfoCache";

    /**
     * keys are titleids, values are IssueInfoCache objects
     */
    private static final SparseArray<IssueInfoCache> cacheTable = new SparseArray<>();

    /**
     * Guards only the static table; each issue list is guarded by synchronizing on its entry.
     */
    private static ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * load replaces this list with a new one; the single-issue doUpdate appends to it in place.
     */
    private List<IssueInfo> issueList = new ArrayList<>();
    private Integer titleId;

    private IssueInfoCache(Integer titleId) {
        this.titleId = titleId;
    }

    public synchronized boolean isEmpty() {
        return issueList.isEmpty();
    }

    /**
     * Replaces the in-memory list with a fresh read of all the title's issues, and returns this so
     * that calls can be chained.
     */
    public synchronized IssueInfoCache load() {
        issueList = IssuesDataSource.getAllIssues(titleId);
        return this;
    }

    public synchronized int size() {
        return issueList.size();
    }

    /**
     * Appends the cached objects themselves rather than copies, so callers share them with the
     * cache; a null list is ignored.
     */
    private synchronized void getIssues(List<IssueInfo> list) {
        if (list == null) {
            return;
        }
        list.addAll(issueList);
    }

    /**
     * An index out of range gives null rather than an exception.
     */
    private synchronized IssueInfo get(int index) {
        if (index < 0 || index >= issueList.size()) {
            return null;
        }
        return issueList.get(index);
    }

    /**
     * The callback runs while this entry's monitor is held, so other threads calling into the same
     * entry wait until the loop ends.
     */
    private synchronized void forEachIssue(IssueCallback issueCallback) {
        for (IssueInfo issueInfo : issueList) {
            issueCallback.onIssue(issueInfo);
        }
    }

    /**
     * Returns the first cached issue with this id; a null id matches an issue whose issue id is
     * also null.
     */
    private synchronized IssueInfo getByIssueId(String issueId) {
        for (IssueInfo issue : issueList) {
            if (Objects.equals(issueId, issue.getIdentifier().getIssueId())) {
                return issue;
            }
        }
        return null;
    }

    /**
     * Returns the first issue published on that date; publicationDate must not be null.
     */
    private synchronized IssueInfo getByPublicationDate(LocalDate publicationDate) {
        for (IssueInfo issue : issueList) {
            if (publicationDate.equals(issue.getPublicationDate())) {
                return issue;
            }
        }
        return null;
    }


    /**
     * Updates in-memory issue cache and database file.
     */
    public static boolean update(int titleId, List<IssueInfo> issueInfoList) {
        // Writes the list for this title and reloads the cached lists only when that write reports
        // success.
        return getCache(titleId).doUpdate(issueInfoList);
    }

    /**
     * The titles to reload come from the issues in the list, not from this entry. A list with
     * issues of titles 4 and 9 refreshes both entries, and an empty list reloads nothing.
     */
    private boolean doUpdate(List<IssueInfo> issueInfoList) {
        boolean result = IssuesDataSource.updateIssues(titleId, issueInfoList);
        if (result) {
            syncCacheWithDatabase(new HashSet<>(ArrayUtils.convert(issueInfoList, IssueInfo::getTitleId)));
        }
        return result;
    }

    /**
     * Adds or updates the given issue in the cache and the database and posts an update event.
     *
     * @param issue the {@link IssueInfo} to add or update
     */
    public static void update(IssueInfo issue) {
        update(issue, IssueUpdatedEvent.Action.UPDATED, true);
    }

    /**
     * Merges one issue into its title's cache and into the database, then posts an
     * IssueUpdatedEvent with the given action and flag, but only when something subscribes to that
     * event type. A null issue does nothing and posts nothing.
     */
    public static void update(IssueInfo update, IssueUpdatedEvent.Action action,
                              boolean updateObservers) {
        if (update == null) {
            return;
        }
        getCache(update.getIdentifier().getTitleId()).doUpdate(update);

        // Send update to UI
        if (EventBus.getDefault().hasSubscriberForEvent(IssueUpdatedEvent.class)) {
            EventBus.getDefault().postSticky(
                    new IssueUpdatedEvent(update.getIdentifier(), action, updateObservers));
        }
    }


    /**
     * For each title, reloads an existing entry or builds and loads a missing one, so afterwards
     * every listed title has an in-memory list read from the database.
     */
    private void syncCacheWithDatabase(Set<Integer> titleIds) {
        for (int titleId : titleIds) {
            final IssueInfoCache cacheEntry = cacheTable.get(titleId);
            if (cacheEntry != null) {
                // Cache updated from database data
                cacheEntry.load();
            } else {
                // cacheEntry load occurs in getCache method if cacheEntry is null.
                getCache(titleId);
            }
        }
    }

    /**
     * Runs under this entry's monitor, so the cache lookup, the database read and the writes are
     * not interleaved with another update through the same entry. When the issue is in both places
     * and does not differ, the database is written only if update is the cached object itself.
     */
    private synchronized void doUpdate(IssueInfo update) {
        if (update == null) {
            return;
        }
        final IssueIdentifier identifier = update.getIdentifier();
        final IssueInfo current = getByIssueId(identifier.getIssueId());
        final IssueInfo fromDb = IssuesDataSource.getIssue(identifier);

        if (current == null || fromDb == null) {
            // Issue missing from the cache or the database: add or update it in both.
            if (current == null) {
                issueList.add(update);
            } else {
                current.set(update);
            }
            if (fromDb == null) {
                IssuesDataSource.createIssue(update);
            } else {
                IssuesDataSource.updateIssue(update);
            }
        } else {
            // Issue in both cache and database. If the update differs, write it to both. If update
            // and current are the same object, the cache is already updated, so only write to db.
            if (current.differs(update)) {
                current.set(update);
                IssuesDataSource.updateIssue(current);
            } else if (current == update) {
                IssuesDataSource.updateIssue(current);
            }
        }
    }

    /**
     * Returns the entry for a title, creating and loading it on first use; it never returns null.
     * The lookup takes the read lock, a miss loads from the database while no lock is held, and
     * the write lock is taken only for the put.
     */
    public static IssueInfoCache getCache(int titleId) {
        // Try to retrieve cached issues
        IssueInfoCache cacheEntry;
        try {
            rwLock.readLock().lock();
            cacheEntry = cacheTable.get(titleId);
        } finally {
            rwLock.readLock().unlock();
        }

        if (cacheEntry == null) {
            // Build cache
            cacheEntry = new IssueInfoCache(titleId);
            cacheEntry.load();
            try {
                rwLock.writeLock().lock();
                // Insert into cache table
                cacheTable.put(titleId, cacheEntry);
            } finally {
                rwLock.writeLock().unlock();
            }
        }
        return cacheEntry;
    }

    /**
     * WARNING! Creates a new list copy
     */
    public static List<IssueInfo> getIssueListCopy(Integer titleId) {
        IssueInfoCache cached = getCache(titleId);
        if (cached == null) {
            return new ArrayList<>();
        }
        return cached.issueListCopy();
    }

    /**
     * The list is new, but it holds the cached IssueInfo objects themselves.
     */
    private List<IssueInfo> issueListCopy() {
        ArrayList<IssueInfo> ret = new ArrayList<>();
        getIssues(ret);
        return ret;
    }

    public static int size(int titleId) {
        return getCache(titleId).size();
    }

    public static boolean isEmpty(int titleId) {
        return getCache(titleId).isEmpty();
    }

    /**
     * Returns a new IssueInfo built from the issue at index in the title's cached order, or null
     * when the index is out of range.
     */
    public static IssueInfo get(int titleId, int index) {
        IssueInfo issue = getCache(titleId).get(index);
        return (issue == null) ? null : new IssueInfo(issue);
    }

    /**
     * Returns the IssueInfo with given title id and issue id. If no cached IssueInfo matches
     * null will be returned.
     *
     * @param identifier containing issue id and title id
     * @return a copy of the matching issue, or null if no match was found.
     */
    public static IssueInfo get(IssueIdentifier identifier) {
        if (identifier == null) {
            return null;
        }
        IssueInfoCache cache = getCache(identifier.getTitleId());
        if (cache == null) {
            return null;
        }

        // Matches only on the issue id within that title's entry, and returns a new IssueInfo
        // built from the cached one.
        IssueInfo currentIssue = cache.getByIssueId(identifier.getIssueId());
        if (currentIssue == null) {
            return null;
        }
        return new IssueInfo(currentIssue);
    }


    /**
     * Adds the cached issues of all given titles to the given list.
     */
    public static void getIssues(List<Integer> titleIds, List<IssueInfo> issueInfoList) {
        // Appends without clearing issueInfoList, so the results follow whatever the list already
        // holds; the elements are the cached objects.
        for (int titleId : titleIds) {
            IssueInfoCache cache = getCache(titleId);
            cache.getIssues(issueInfoList);
        }
    }

    public static List<IssueInfo> getTitleIssues(List<Integer> titleIds) {
        List<IssueInfo> ret = new ArrayList<>();
        for (int titleId : titleIds) {
            IssueInfoCache cache = getCache(titleId);
            cache.getIssues(ret);
        }
        return ret;
    }

    /**
     * Adds at most one issue per title, the first one published on that date, and adds the cached
     * object itself.
     */
    public static void getIssuesByPublicationDate(List<Integer> titleIds,
                                                  LocalDate date,
                                                  List<IssueInfo> ret) {
        for (int titleId : titleIds) {
            final IssueInfoCache cache = getCache(titleId);
            if (cache == null) {
                continue;
            }

            final IssueInfo issue = cache.getByPublicationDate(date);
            if (issue == null) {
                continue;
            }

            ret.add(issue);
        }
    }

    /**
     * Reloads each title from the database first, then collects the distinct publication dates of
     * all titles and returns them oldest first. Two titles with issues on the same day yield that
     * day once.
     */
    public static LocalDate[] getSortedPublicationDateList(List<Integer> titleIds) {
        Set<LocalDate> publicationDateSet = new HashSet<>();

        for (int titleId : titleIds) {
            final IssueInfoCache cache = getCache(titleId);
            cache.load();
            if (cache.isEmpty()) {
                Log.w(TAG, "IssueInfoCache(title = $titleId): Empty issue list!");
            }

            cache.forEachIssue(new IssueCallback() {
                @Override
                public void onIssue(IssueInfo issueInfo) {
                    publicationDateSet.add(issueInfo.getPublicationDate());
                }
            });
        }

        final LocalDate[] publicationDateArray =
                publicationDateSet.toArray(new LocalDate[0]);
        Arrays.sort(publicationDateArray);
        return publicationDateArray;
    }

    /**
     * Reads straight from the database and bypasses the in-memory lists.
     */
    public static List<IssueInfo> getDownloadedIssues() {
        return IssuesDataSource.getAllDownloadedIssues();
    }

    /**
     * Filters the cached issues of the given titles by isAvailableOffline, unlike the no-argument
     * form, which asks the database.
     */
    public static List<IssueInfo> getDownloadedIssues(List<Integer> titleIdList) {
        List<IssueInfo> titleIssues = getTitleIssues(titleIdList);
        List<IssueInfo> downloadedIssues = new ArrayList<>();
        for (IssueInfo issue : titleIssues) {
            if (issue.isAvailableOffline()) {
                downloadedIssues.add(issue);
            }
        }
        return downloadedIssues;
    }


    /**
     * Reloads the issues of the given title from the database.
     */
    public static IssueInfoCache load(int titleId) {
        return getCache(titleId).load();
    }


    /**
     * Returns an IssueInfoWriter for given issue. If the given issue can not be found,
     * a writer without an issue is returned. Use {@link IssueInfoCache#getWriterOrNull} if
     * the caller need to distinguish between the two states.
     */
    public static IssueInfoWriter getWriter(IssueIdentifier issue) {
        // The writer is built from the new IssueInfo returned by get, or wraps null when no cached
        // issue matches.
        IssueInfo info = get(issue);
        return (info == null)
                ? new IssueInfoWriter(null)
                : IssueInfoUtil.INSTANCE.getWriter(info);
    }

    /**
     * Returns an IssueInfoWriter for given issue. If the given issue can not be found
     * null is returned.
     */
    public static IssueInfoWriter getWriterOrNull(IssueIdentifier issue) {
        IssueInfo info = get(issue);
        return (info == null) ? null : IssueInfoUtil.INSTANCE.getWriter(info);
    }

    /**
     * Receives each issue of an entry, in list order, during forEachIssue.
     */
    public interface IssueCallback {
        void onIssue(IssueInfo issueInfo);
    }
}
