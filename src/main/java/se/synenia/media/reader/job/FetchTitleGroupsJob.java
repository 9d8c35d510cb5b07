/*
 * Loads title groups from cached JSON, from the repository over the network, or both, depending on
 * the mode. run() posts the whole sequence to the API request handler. Results reach
 * onFetchedOffline and onFetchedOnline through Dispatch.async.bg, while a cache read error reaches
 * onError through Dispatch.async.main.
 */
package se.synenia.media.reader.job;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.TitleGroupUtil;

import unnamed.AppLogger;

public abstract class FetchTitleGroupsJob implements Runnable {

    private static final String TAG = FetchTitleGroupsJob.class.getSimpleName();
    /**
     * onlineOnly skips the cache, offlineOnly skips the network, tryOfflineElseOnline goes online
     * only when the cache yields no groups, and all does both.
     */
    public enum Mode {
        onlineOnly,
        offlineOnly,
        tryOfflineElseOnline,
        all
    }

    private List<Title> titles;
    private Mode mode;

    public FetchTitleGroupsJob(List<Title> titles, Mode mode) {
        this.titles = titles;

        this.mode = mode;
    }

    // callbacks
    public abstract void onFetchedOffline(List<TitleGroup> titleGroups);

    public abstract void onFetchedOnline(List<TitleGroup> titleGroups);

    public abstract void onError(Throwable error);



    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public void run() {
        ApiRequestHandler.postRequest(new Runnable() {
            @Override
            public void run() {
                if (mode != Mode.onlineOnly) {
                    final List<TitleGroup> titleGroups = fetchGroupsOffline(titles);
                    if (titleGroups != null && !titleGroups.isEmpty()) {

                        if (mode == Mode.tryOfflineElseOnline) {
                            // The mode field itself is changed, so this instance behaves as
                            // offlineOnly from then on, including in any later run.
                            mode = Mode.offlineOnly;
                        }

                        Dispatch.async.bg(() -> onFetchedOffline(titleGroups));
                    }
                }

                if (mode != Mode.offlineOnly) {
                    final List<TitleGroup> titleGroups = fetchGroupsOnline(titles);

                    // Being offline or a failed request still yields an empty list, so
                    // onFetchedOnline is called with no groups; only null data on a successful
                    // result skips the call.
                    if (titleGroups != null) {
                        Dispatch.async.bg(() -> onFetchedOnline(titleGroups));
                    }
                }
            }
        });
    }

    private List<TitleGroup> fetchGroupsOffline(List<Title> titles) {
        List<TitleGroup> titleGroups = new ArrayList<>();

        try {
            String jsonTitleGroup = StorageUtils.loadTitleGroupList();

            if (jsonTitleGroup == null || jsonTitleGroup.isEmpty()) {
                return titleGroups;
            }

            TitleGroupUtil titleGroupUtil = TitleGroupUtil.INSTANCE;
            // With null titles, the groups are read without matching them to titles.
            titleGroups = titles == null
                ? titleGroupUtil.readJsonListWithoutTitles(jsonTitleGroup)
                : titleGroupUtil.readJsonList(jsonTitleGroup, titles);
        } catch (Exception e) {
            Log.e(TAG, "Title group file not found: " + e.getMessage(), e);
            // The error is reported and the empty list is still returned, so in
            // tryOfflineElseOnline the network is tried next.
            Dispatch.async.main(() -> onError(e));
        }

        return titleGroups;
    }

    private List<TitleGroup> fetchGroupsOnline(List<Title> titles) {
        List<TitleGroup> titleGroups = new ArrayList<>();
        if (!ConnectivityUtils.isConnectedToInternet()) {
            return new ArrayList<>();
        }

        DataResult<List<TitleGroup>> result = RepositoryFactory.INSTANCE.obtainRepo().requestTitleGroups(titles);
        if (result.indicatesSuccess()) {
            titleGroups = result.data;
        } else {
            // Online failures are only logged; onError is not called for them.
            AppLogger.error(result.error);
        }

        return titleGroups;
    }
}
