/*
 * Keeps an in-memory cache of titles keyed by id, plus a list of title groups, held in one lazily
 * created instance that the static methods reach. initialize fills both from stored JSON, loading
 * titles first because group parsing resolves against the cached titles. update runs a background
 * job that fetches titles, stores them and informs listeners. It then runs a second job that
 * fetches groups for those titles. After that, the groups replace the cached list, a
 * TitleGroupsUpdatedEvent is posted and the caller's completion runs.
 */
package se.synenia.media.reader.database;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.job.FetchTitleGroupsJob;
import se.synenia.media.reader.job.FetchTitlesJob;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.TitleGroupUtil;
import se.synenia.media.reader.utils.TwoArgFunction;

import unnamed.AppLogger;

/**
 * Cache of titles and title groups, shared through a single instance.
 */
public class TitleCache {

    private static final String TAG = "TitleCache";
    private static TitleCache instance;

    @SuppressLint("UseSparseArrays")
    private Map<Integer, Title> titles = new HashMap<>();
    private List<TitleGroup> titleGroups = new ArrayList<>();

    private List<TitlesChangeListener> titlesChangeListeners = new ArrayList<>();

    private TitleCache() {}

    /**
     * A null or empty type list, or one containing the all type, returns the cached list itself.
     * Otherwise a new list holds the groups whose type is in the list, in cache order; for
     * example, [all] returns every cached group.
     */
    public static List<TitleGroup> getGroups(List<TitleGroup.GroupType> groupTypes) {
        if (groupTypes == null || groupTypes.isEmpty() || groupTypes.contains(TitleGroup.GroupType.all)) {
            return getInstance().titleGroups;
        }  else {
            List<TitleGroup> groups = new ArrayList<>();
            for (TitleGroup group: getInstance().titleGroups) {
                if (groupTypes.contains(group.getGroupType())) {
                    groups.add(group);
                }
            }
            return groups;
        }
    }

    private static TitleCache getInstance() {
        if (instance == null) instance = new TitleCache();
        return instance;
    }

    /**
     * Access-denied errors become an AccessDeniedEvent on the bus and IO errors are logged; any
     * other error is dropped. No completion callback is called on this path.
     */
    private void handleOnError(Throwable error) {
        if (error instanceof HttpError.AccessDeniedError) {
            String message = ((HttpError.AccessDeniedError)error).getMessage();
            EventBus.getDefault().post(new AccessDeniedEvent(null, message, null));
        } else if (error instanceof IOException) {
            AppLogger.logger.log(error.toString(), new Object[0]);
        }
    }

    public interface TitlesChangeListener {
        void onTitlesChanged(List<Title> titles);
    }

    public static void initialize() {
        TitleCache cache = getInstance();
        try {
            String json = StorageUtils.loadTitlesList();
            // Each load sits in its own try, so a missing or unreadable titles file leaves the
            // titles empty but the groups are still attempted.
            if (json != null && !json.isEmpty()) {
                List<Title> titles = Title.readJsonList(json);
                setTitles(titles);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString(), e);
        }
        try {
            String json = StorageUtils.loadTitleGroupList();
            if (json != null && !json.isEmpty()) {
                List<TitleGroup> titleGroups = TitleGroupUtil.INSTANCE.readJsonList(json, new ArrayList<>(cache.titles.values()));
                cache.titleGroups = titleGroups;
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString(), e);
        }
    }

    private static void updateTitleGroupsAndNotify(TitleCache cache, TwoArgFunction<List<Title>, List<TitleGroup>> completion, List<Title> titles, List<TitleGroup> groups) {
        cache.titleGroups = groups;
        EventBus.getDefault().post(new TitleGroupsUpdatedEvent());
        completion.apply(titles, groups);
    }

    /**
     * Merges into the map: a title with an existing id is replaced and other titles stay. Each
     * listener gets its own copy of the given list, not of the whole cache. An exception from one
     * listener is logged without stopping the rest.
     */
    public static void setTitles(List<Title> titles) {
        TitleCache titleCache = getInstance();
        for (Title title: titles) {
            titleCache.titles.put(title.getId(), title);
        }
        for (TitlesChangeListener listener: titleCache.titlesChangeListeners) {
            try {
                listener.onTitlesChanged(new ArrayList<>(titles));
            } catch (Exception e) {
                Log.e(TAG, "onTitlesChanged failed", e);
            }
        }
    }

    /**
     * The completion runs only after the cached groups are replaced and TitleGroupsUpdatedEvent is
     * posted, so the event's receivers and the completion see the same groups.
     */
    public static void update(boolean forceUpdate, TwoArgFunction<List<Title>, List<TitleGroup>> completion) {
        TitleCache cache = getInstance();
        cache.fetchTitlesAndGroups(forceUpdate, (titles, groups) -> {
            updateTitleGroupsAndNotify(cache, completion, titles, groups);
        });
    }

    public static void addListener(TitlesChangeListener listener) {
        TitleCache cache = getInstance();
        cache.titlesChangeListeners.add(listener);
    }

    private void fetchTitleGroups(List<Title> titles, FetchTitleGroupsJob.Mode mode, OneArgFunction<List<TitleGroup>> completion) {
        FetchTitleGroupsJob job = new FetchTitleGroupsJob(titles, mode) {
            @Override
            public void onFetchedOffline(List<TitleGroup> titleGroups) {
                completion.apply(titleGroups);
            }

            @Override
            public void onFetchedOnline(List<TitleGroup> titleGroups) {
                completion.apply(titleGroups);
            }

            @Override
            public void onError(Throwable error) {
                handleOnError(error);
            }
        };

        Dispatch.async.bg(job);
    }

    private void fetchTitlesAndGroups(boolean forceUpdate, TwoArgFunction<List<Title>, List<TitleGroup>> completion) {
        FetchTitlesJob job = new FetchTitlesJob(forceUpdate, false) {
            // Offline results post a TitleListUpdatedEvent even when empty, but only a non-empty
            // list is stored. Groups are then read in offline-only mode for these titles.
            @Override
            public void onFetchedOffline(List<Title> responseCache) {
                EventBus.getDefault().post(new TitleListUpdatedEvent(responseCache));
                if (!responseCache.isEmpty()) {
                    setTitles(responseCache);
                }
                fetchTitleGroups(responseCache, FetchTitleGroupsJob.Mode.offlineOnly, (groups) -> {
                    completion.apply(responseCache, groups);
                });
            }

            @Override
            public void onFetchedOnline(List<Title> titles) {
                if (!titles.isEmpty()) {
                    setTitles(titles);
                    EventBus.getDefault().post(new TitleListUpdatedEvent(titles));
                }
                fetchTitleGroups(titles, FetchTitleGroupsJob.Mode.onlineOnly, (groups) -> {
                    completion.apply(titles, groups);
                });
            }

            @Override
            public void onError(Throwable error) {
                handleOnError(error);
            }
        };

        Dispatch.async.bg(job);
    }

    public static Title getTitle(int id) {
        return getInstance().titles.get(id);
    }

    /**
     * Returns a copy of the keys in the map's iteration order, unlike getTitles, which returns the
     * live map.
     */
    public static List<Integer> getTitleIds() {
        return new ArrayList<>(getInstance().titles.keySet());
    }

    public static Map<Integer, Title> getTitles() {
        return getInstance().titles;
    }

    public static void removeListener(TitlesChangeListener listener) {
        getInstance().titlesChangeListeners.remove(listener);
    }
}
