/*
 * Loads the cached title list from storage, delivers it to onFetchedOffline, then runs a blocking
 * online request on the request handler and delivers that list to onFetchedOnline. Subclasses
 * supply the callbacks. The sync flag decides whether the two result callbacks go through
 * Dispatch.sync.main or Dispatch.async.main. Failures in either fetch are logged and always reach
 * onError through Dispatch.async.main. Because each fetch returns an empty list after a failure,
 * onError can run before or alongside an empty-list delivery.
 */
package se.synenia.media.reader.job;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.Title;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;

public abstract class FetchTitlesJob implements Runnable {

    private static final String TAG = FetchTitlesJob.class.getSimpleName();

    public enum ErrorReason {
        WRITING_TO_FILE_FAILED,
        FILE_NOT_FOUND
    }

    private boolean forceOnline;
    private TitleManager titleManager;
    private boolean sync;

    public FetchTitlesJob(Boolean forceOnline, boolean sync) {
        titleManager = TitleManagerImpl.getInstance();
        // A null Boolean counts as false, so callers may pass null to mean "offline first".
        this.forceOnline = forceOnline == null ? false : forceOnline;
        this.sync = sync;
    }

    @Override
    public void run() {
        List<Title> titlesOffline = fetchOffline();

        // Offline delivery is skipped when online is forced or the cache is empty. The empty case
        // includes the missing-file and parse-error paths, which report only through onError.
        if (!forceOnline && titlesOffline != null && !titlesOffline.isEmpty()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onFetchedOffline(titlesOffline);
                }
            });
        }

        // The online fetch blocks, so it is posted to the request handler from any thread, the main
        // thread included.
        ApiRequestHandler.postRequest(new Runnable() {
            @Override
            public void run() {
                fetchOnlineAndDeliver();
            }
        });
    }

    /**
     * Runs on the request handler thread and hands the result back to the main thread.
     */
    private void fetchOnlineAndDeliver() {
        List<Title> titlesOnline = fetchOnline();
        // fetchOnline returns an empty list when there is no connection or the request fails, so
        // onFetchedOnline still runs with an empty list then. Only a null data list from a
        // successful result skips delivery.
        if (titlesOnline != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onFetchedOnline(titlesOnline);
                }
            });
        }
    }

    private List<Title> fetchOffline() {
        try {
            String titlesJson = StorageUtils.loadTitlesList();
            // A missing or empty stored string is treated as "no cached titles" rather than as an
            // error.
            if (titlesJson == null || titlesJson.isEmpty()) {
                return new ArrayList<>();
            }
            return Title.readJsonList(titlesJson);

        } catch (FileNotFoundException e) {
            // A missing titles file is logged as a warning rather than an error, but it still
            // reaches onError.
            AppLogger.instance.w(e, "Titles file not found", new Object[0]);
            Dispatch.async.main(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
        } catch (Exception e) {
            AppLogger.e(e);
            Dispatch.async.main(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
        }

        return new ArrayList<>();
    }

    private List<Title> fetchOnline() {
        // With no connection it returns at once, without calling onError, so subclasses get an
        // empty online list and no error.
        if (!ConnectivityUtils.isConnectedToInternet()) {
            return new ArrayList<>();
        }
        try {
            // The user's current title selection is passed to requestTitles below.
            UserTitleSelection userTitleSelection = titleManager.getUserTitle();

            TitlesRequestParams.Builder paramBuilder = new TitlesRequestParams.Builder();
            if (userTitleSelection instanceof UserTitleSelection.SelectedTitle) {
                paramBuilder.setPreferredTitleId(((UserTitleSelection.SelectedTitle) userTitleSelection).titleId);
            }

            // blockingFirst() blocks until the request finishes, which is why this runs on the request handler
            // rather than the main thread.
            DataResult<List<Title>> result = TitleManagerImpl.getInstance().requestTitles(userTitleSelection).blockingFirst();
            if (result.indicatesSuccess()) {
                return result.getData();
            } else {
                // The failed result's error is copied to a final local so the posted Runnable can
                // capture it.
                final Throwable error = result.error;
                AppLogger.e(error);
                Dispatch.async.main(new Runnable() {
                    @Override
                    public void run() {
                        onError(error);
                    }
                });
            }

        } catch (Exception e) {
            AppLogger.e(e);
            Dispatch.async.main(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
        }

        return new ArrayList<>();
    }

    /**
     * Applies only to the success callbacks; the error paths call Dispatch.async.main directly
     * whatever sync is set to.
     */
    private void runOnMain(Runnable runnable) {
        if (sync) {
            Dispatch.sync.main(runnable);
        } else {
            Dispatch.async.main(runnable);
        }
    }

    private Map<String, Boolean> createArchiveFilterMap(List<Title> titles) {
        Map<String, Boolean> filterMap = new java.util.HashMap<>();
        for (Title title : titles) {
            filterMap.put(String.valueOf(title.getId()), title.getPreselectedInArchive());
        }
        return filterMap;
    }

    /**
     * Action to take on error.
     * @param throwable
     */
    public abstract void onError(Throwable throwable);

    /**
     * @param identifier List of all titles read from file.
     */
    public abstract void onFetchedOffline(List<Title> identifier);

    public abstract void onFetchedOnline(List<Title> titles);

    @Override
    public String toString() {
        return TAG;
    }
}
