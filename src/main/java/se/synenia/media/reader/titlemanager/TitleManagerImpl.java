/*
 * Keeps the user's favorite titles and chosen title in a storage object, fetches title lists and
 * favorite changes through an API, and copies fetched titles into the shared title cache. Title
 * observers read the cache through one stream that emits again on every cache change. Favorite
 * observers follow the storage's favorites stream, delivered on the Android main thread. Favorite
 * edits are applied locally first and undone when the server reports failure. Instances come from
 * a constructor that takes dependencies, or from the singleton, which needs setup before any
 * method that uses storage, api or the download manager.
 */
package se.synenia.media.reader.titlemanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.api.TitleApi;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.titlemanager.storage.TitleStorage;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.media.reader.utils.analytics.Analytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.AppLogger;
import unnamed.StreamTransformers;

public class TitleManagerImpl implements TitleManager {

    /**
     * Created by getInstance through the no-argument constructor, so its dependencies stay null
     * until setup is called.
     */
    private static TitleManagerImpl instance;

    private TitleStorage storage;
    private AutomaticDownloadManager automaticDownloadManager;
    private TitleApi api;
    // Emits the cached titles, then emits again whenever the title cache changes
    private final Observable<List<Title>> titlesFlow = Observable.create(emitter -> {
        ObservableEmitter<List<Title>> titlesEmitter = emitter;
        if (!titlesEmitter.isDisposed()) {
            // The cached values are copied into a new list so they can be sorted, and an empty
            // cache still emits one empty list, so every subscriber gets a first value.
            List<Title> titles = new ArrayList<>(TitleCache.getTitles().values());
            if (!titles.isEmpty()) {
                TitleUtils.sortTitles(titles);
                titlesEmitter.onNext(titles);
            } else {
                titlesEmitter.onNext(new ArrayList<>());
            }
        }
        TitleCache.TitlesChangeListener listener = changedTitles -> {
            if (!titlesEmitter.isDisposed()) {
                // The list the cache hands over is sorted in place before it is emitted.
                TitleUtils.sortTitles(changedTitles);
                titlesEmitter.onNext(changedTitles);
            }
        };
        // The listener is registered after the first emission and removed when the subscriber
        // disposes, so each subscription holds its own listener only while it lives.
        TitleCache.addListener(listener);
        titlesEmitter.setDisposable(Disposable.fromAction(() -> TitleCache.removeListener(listener)));
    });
    /**
     * Set by each constructor that takes dependencies and by setup. It maps each stored id set to
     * a FavoriteTitles.
     */
    private Observable<FavoriteTitles> favoritesStream;

    public TitleManagerImpl(
            TitleStorage storage,
            AutomaticDownloadManager automaticDownloadManager,
            TitleApi api
    ) {
        this.storage = storage;
        this.automaticDownloadManager = automaticDownloadManager;
        this.api = api;
        // Built once here, so every caller of favoriteTitlesStream gets the same pipeline object.
        this.favoritesStream = storage.favoritesStream()
                .map(TitleManagerImpl::favoriteTitlesOf)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private TitleManagerImpl() {
    }

    /**
     * This overload takes the same dependencies in a different order.
     */
    public TitleManagerImpl(
            TitleStorage storage,
            TitleApi api,
            AutomaticDownloadManager automaticDownloadManager
    ) {
        this.storage = storage;
        this.api = api;
        this.automaticDownloadManager = automaticDownloadManager;
        this.favoritesStream = storage.favoritesStream()
                .map(TitleManagerImpl::favoriteTitlesOf)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized TitleManagerImpl getInstance() {
        if (instance == null) {
            instance = new TitleManagerImpl();
        }
        return instance;
    }

    @Override
    public void clearData() {
        // Only the title choice is reset; favorites and cached titles are left as they are.
        storage.setUserTitle(new UserTitleSelection.NotSelected());
    }

    @Override
    public FavoriteTitles favoriteTitles() {
        // The list order follows the iteration order of the stored set.
        return new FavoriteTitles(new ArrayList<Integer>(storage.getFavoriteTitles()));
    }

    public static FavoriteTitles favoriteTitlesOf(Set<Integer> favoriteIds) {
        return new FavoriteTitles(new ArrayList<>(favoriteIds));
    }

    @Override
    public Set<Integer> favoriteTitlesIds() {
        return storage.getFavoriteTitles();
    }

    @Override
    public Observable<FavoriteTitles> favoriteTitlesStream() {
        return favoritesStream;
    }

    @Override
    public Observable<DataResult<FavoriteTransferList>> getFavoritesTransferList() {
        return api.requestTitleTransferList();
    }

    @Override
    public Observable<DataResult<EmptyResponse>> addFavorite(int titleId) {
        // Analytics is sent when the method is called, before anyone subscribes, and only for
        // titles present in the cache.
        Title title = TitleCache.getTitle(titleId);
        if (title != null) {
            Analytics.sendFavoriteTitleAdd(SyneniaReaderApplication.getContext(), title);
        }

        // The local add runs on subscription, before the request, so favorite observers see the
        // change at once; only a result that does not indicate success removes it again.
        return Observable.fromCallable(() -> {
                    addLocalFavoriteTitle(titleId);
                    return titleId;
                })
                .flatMap(favId -> api.addFavoriteRequest(titleId))
                .doOnNext(result -> {
                    // Revert the local change when the request failed
                    if (!result.indicatesSuccess()) {
                        removeLocalFavoriteTitle(titleId);
                    }
                });
    }

    @Override
    public Observable<DataResult<EmptyResponse>> removeFavorite(int titleId) {
        // Works like addFavorite: removes locally first, then adds the id back if the server
        // rejects the removal.
        Title title = TitleCache.getTitle(titleId);
        if (title != null) {
            Analytics.sendFavoriteTitleRemove(SyneniaReaderApplication.getContext(), title);
        }

        return Observable.fromCallable(() -> {
                    removeLocalFavoriteTitle(titleId);
                    return titleId;
                })
                .flatMap(favId -> api.removeFavoriteRequest(titleId))
                .doOnNext(result -> {
                    // Revert the local change when the request failed
                    if (!result.indicatesSuccess()) {
                        addLocalFavoriteTitle(titleId);
                    }
                });
    }

    @Override
    public UserTitleSelection getUserTitle() {
        // A stored selection that has become invalid reads as NotSelected here, but storage itself
        // is not changed.
        return filterInvalidSelections(storage.getUserTitle());
    }

    @Override
    public Observable<List<Title>> observeUserPreferredTitleOptions() {
        // Each cache emission is narrowed to user-preferred titles, keeping the sorted order; the
        // result may be an empty list.
        return titlesFlow.map(titles -> {
            List<Title> preferredOptions = new ArrayList<>();
            for (Title title : titles) {
                if (title.isUserPreferredOption()) {
                    preferredOptions.add(title);
                }
            }
            return preferredOptions;
        });
    }

    @Override
    public void setLocalFavorites(List<Integer> favoriteIds) {
        // Duplicate ids collapse into one entry in the set.
        storage.setFavoriteTitles(new HashSet<Integer>(favoriteIds));
    }

    @Override
    public Observable<UserTitleSelection> observeUserTitle() {
        // Validity is checked against the cache whenever storage emits; a cache change alone does
        // not cause a new emission here.
        return storage.observeUserTitle().map(selection -> {
            return filterInvalidSelections(selection);
        });
    }

    @Override
    public Observable<DataResult<List<Title>>> loadTitles() {
        return requestTitles(getUserTitle());
    }

    public Observable<DataResult<List<Title>>> requestTitles(final UserTitleSelection userTitleSelection) {
        // Only results that carry data update the cache and storage; a result with null data
        // passes through untouched.
        Observable<DataResult<List<Title>>> titlesRequest = api.requestTitlesObservable(userTitleSelection)
                .doOnNext(result -> {
                    List<Title> titles = result.getData();
                    if (titles != null) {
                        TitleCache.setTitles(titles);
                        storage.saveTitleList(titles);
                    }
                });
        return titlesRequest
                .doOnError(error -> {
                    // AccessDenied errors are broadcast as an event and IOExceptions are logged;
                    // every error still reaches the subscriber.
                    if (error instanceof HttpError.AccessDeniedError) {
                        EventBus.getDefault().post(new AccessDeniedEvent(null, error.getMessage(), null));
                    } else if (error instanceof IOException) {
                        AppLogger.DEFAULT.error(error, "Error writing to file", new Object[0]);
                    }
                })
                .compose(StreamTransformers.REQUEST);
    }

    @Override
    public Observable<DataResult<List<Title>>> setUserTitle(final UserTitleSelection titleSelection) {
        // The selection is saved only when the response has data, so a failed request keeps the
        // previous choice. The cache is updated last, after storage holds the new selection and
        // downloads are filtered.
        return api.requestTitlesObservable(titleSelection)
                .doOnNext(result -> {
                    List<Title> titlesList = result.getData();
                    if (titlesList != null) {
                        storage.saveTitleList(titlesList);
                        storage.setUserTitle(titleSelection);
                        // Filter automatic downloads
                        Set<Integer> automaticDownloadTitleIds = this.automaticDownloadManager.getOfflineTitles();
                        for (final Title title : titlesList) {
                            if (!title.isVisibleInAutomaticDownloads()) {
                                automaticDownloadTitleIds.remove(title.getId());
                            }
                        }
                        this.automaticDownloadManager.registerAutomaticDownload(automaticDownloadTitleIds);

                        TitleCache.setTitles(titlesList);
                    }
                });
    }

    /**
     * For example, a SelectedTitle whose id is not in the cache, or whose title is not a
     * user-preferred option, becomes NotSelected; any other selection is returned unchanged.
     */
    private UserTitleSelection filterInvalidSelections(final UserTitleSelection selection) {
        UserTitleSelection validSelection = selection;
        if (selection instanceof UserTitleSelection.SelectedTitle) {
            Title title = TitleCache.getTitle(((UserTitleSelection.SelectedTitle) selection).titleId);
            if (title == null || !title.isUserPreferredOption()) {
                validSelection = new UserTitleSelection.NotSelected();
            }
        }
        return validSelection;
    }

    private void addLocalFavoriteTitle(int titleId) {
        Set<Integer> favorites = storage.getFavoriteTitles();
        // A new set is built instead of changing the one from storage, and the write is skipped
        // when the id is already present, so repeated adds do nothing.
        if (!favorites.contains(titleId)) {
            Set<Integer> newFavorites = new HashSet<>(favorites);
            newFavorites.add(titleId);
            storage.setFavoriteTitles(newFavorites);
        }
    }

    private void removeLocalFavoriteTitle(int titleId) {
        Set<Integer> favorites = storage.getFavoriteTitles();
        // Mirrors the add: writes a reduced copy only when the id is present.
        if (favorites.contains(titleId)) {
            Set<Integer> newFavorites = new HashSet<>(favorites);
            newFavorites.remove(titleId);
            storage.setFavoriteTitles(newFavorites);
        }
    }

    @Override
    public Observable<Boolean> supportsUserSelectedTitle() {
        // True when at least one cached title is a user-preferred option; distinctUntilChanged
        // emits only when that answer flips.
        return observeTitles()
                .map(titles -> {
                    for (Title title : titles) {
                        if (title.isUserPreferredOption()) {
                            return Boolean.TRUE;
                        }
                    }
                    return Boolean.FALSE;
                })
                .distinctUntilChanged();
    }

    @Override
    public Observable<List<Title>> observeTitles() {
        return titlesFlow;
    }

    @Override
    public Observable<DataResult<TransferredFavorites>> transferFavorites() {
        return api.transferFavoriteTitles()
                .doOnNext(result -> {
                    // On success the server's ids replace the whole local favorite set instead of
                    // being merged into it.
                    if (result.indicatesSuccess()) {
                        List<Integer> titleIds = result.getData().getTitleIds();
                        storage.setFavoriteTitles(new HashSet<>(titleIds));
                    }
                });
    }

    /**
     * Gives the singleton the same wiring the constructors do, so it must run before the instance
     * is used. Calling it again swaps the dependencies and builds a new favorites stream, while
     * streams handed out earlier keep the old one.
     */
    public void setup(TitleStorage titleStorage, AutomaticDownloadManager automaticDownloadManager, TitleApi titleApi) {
        this.storage = titleStorage;
        this.automaticDownloadManager = automaticDownloadManager;
        this.api = titleApi;
        this.favoritesStream = storage.favoritesStream()
                .map(TitleManagerImpl::favoriteTitlesOf)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
