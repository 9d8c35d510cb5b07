/*
 * Holds the archive screen's filter state and turns it into adapter rows. Search text, title
 * selection and from/to dates live in BehaviorSubjects that are combined into a Filters value.
 * Each distinct Filters value, or an explicit refresh, builds a new paging data source: a network
 * search when the text is non-empty, an issue listing otherwise. That pager's pages are joined
 * with the opening-issue set and download statuses to produce ArchiveItemData. Click methods push
 * one-shot events to main-thread streams, and open, download and delete requests go to
 * IssueDownloadService and the issue manager. EventBus registration made in the constructor is
 * removed in onCleared.
 */
package se.synenia.media.reader.screens.archive;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import autodispose2.AutoDispose;
import autodispose2.lifecycle.LifecycleScopes;
import io.reactivex.rxjava3.core.CompletableSource;
import static se.synenia.media.reader.archivefiltermanager.DisplayDate.NoValue;
import static se.synenia.media.reader.archivefiltermanager.DisplayDate.wrap;
import static se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService.forIssue;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.joda.time.LocalDate;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterTitles;
import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.database.TitleListUpdatedEvent;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions.OpenArticle;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter.PublicationPreviewActions.OpenReplicaSpreadAction;
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem;
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.IssueDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApiImpl;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.search.SearchDataSource;
import se.synenia.media.reader.screens.archive.datasource.search.api.SearchDataNetworkApi;
import se.synenia.media.reader.screens.archive.models.ArchiveItemData;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.screens.archive.models.RequestData;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilter;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterList;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.TitleUtils;
import se.synenia.media.reader.utils.analytics.Analytics;

import unnamed.AppLogger;


public class ArchiveViewModel extends AutoDisposeViewModel {

    private static final String TAG = "ArchiveViewModel";
    /**
     * Fixed id given to the hit-count header row that buildArchiveItemData puts at the top of
     * search results.
     */
    private static final long SEARCH_HITS_ITEM_ID = 1555L;

    /**
     * The PublishSubjects below carry one-shot UI events: nothing is replayed to a late
     * subscriber, and hide() keeps callers from pushing into them.
     */
    private final PublishSubject<OpenTitleSelectorAction> openTitleSelectorSubject = PublishSubject.create();
    public Observable<OpenTitleSelectorAction> openTitleSelectorStream = openTitleSelectorSubject.hide().observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<OpenDatePickerEvent> openFromDateSubject = PublishSubject.create();
    public Observable<OpenDatePickerEvent> openFromDateStream = openFromDateSubject.hide().observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<ShowLoginMessageEvent> showLoginMessageEventSubject = PublishSubject.create();
    public Observable<ShowLoginMessageEvent> showLoginMessageEventStream = showLoginMessageEventSubject.hide().observeOn(AndroidSchedulers.mainThread());

    private final PublishSubject<OpenDatePickerEvent> openToDateSubject = PublishSubject.create();
    public Observable<OpenDatePickerEvent> openToDateStream = openToDateSubject.hide().observeOn(AndroidSchedulers.mainThread());

    /**
     * Seeded with "" so filtersStream can emit before any search, and so the getValue().isEmpty()
     * calls in updateTitles and titlesClicked never see null.
     */
    private final BehaviorSubject<String> searchQuerySubject = BehaviorSubject.createDefault("");
    public final Observable<Boolean> showClearButtonStream = searchQuerySubject.map(query -> query != null && !query.isEmpty());

    /**
     * Both dates start as NoValue, meaning an unbounded range.
     */
    private final BehaviorSubject<DisplayDate> filterFromDateSubject = BehaviorSubject.createDefault(DisplayDate.NoValue());
    private final BehaviorSubject<DisplayDate> filterToDateSubject = BehaviorSubject.createDefault(DisplayDate.NoValue());
    /**
     * Has no default, so filtersStream emits nothing until updateTitles pushes the first list; the
     * constructor calls it for that reason.
     */
    private final BehaviorSubject<TitleFilterList> filterTitlesSubject = BehaviorSubject.create();
    private final ArchiveAdapterItemConverter itemConverter = new ArchiveAdapterItemConverter();

    /**
     * combineLatest waits until all four subjects have a value, then emits on every change;
     * distinctUntilChanged drops consecutive Filters that compare equal, so re-pushing the same
     * value does not rebuild the pager.
     */
    private final Observable<Filters> filtersStream = Observable.combineLatest(
            searchQuerySubject.hide(),
            filterTitlesSubject.hide(),
            filterFromDateSubject.hide(),
            filterToDateSubject.hide(),
            Filters::new).distinctUntilChanged();

    /**
     * The UI view of the filters, adding whether the title selector should be shown.
     */
    public Observable<DisplayFilters> filters = filtersStream.map(ArchiveViewModel::toDisplayFilters).observeOn(AndroidSchedulers.mainThread());

    /**
     * Seeded with TRUE so the combineLatest below can fire on the first Filters. Each later onNext
     * re-emits the current filters even when they are unchanged.
     */
    private final BehaviorSubject<Object> refreshDataSourceStream = BehaviorSubject.createDefault(Boolean.TRUE);

    /**
     * The most recently built pager, kept so that loadNextPage advances the one whose pages are on
     * screen.
     */
    private PagingDataSource<SearchSourceItem> issueDataSource;
    /**
     * map has side effects: it starts a load and replaces issueDataSource. share() makes every
     * subscriber use one upstream chain, so each filter change builds a single pager instead of
     * one per subscriber.
     */
    private final Observable<PagingDataSource<SearchSourceItem>> searchDataSource =
            Observable.combineLatest(refreshDataSourceStream, filtersStream, (refresh, currentFilters) -> currentFilters)
                    .map(this::createSearchDataPager)
                    .subscribeOn(Schedulers.computation())
                    .share();

    public Observable<ArchiveItemData> searchResultStream;

    public Observable<Boolean> showSearchStream;

    /**
     * Set at construction and on every pager build; pageLoaded measures staleness from it.
     */
    private long timestampLastRefresh = System.currentTimeMillis();
    /**
     * 20 × 60 × 1000 = 1,200,000 ms, which is twenty minutes.
     */
    private static final long TIME_BETWEEN_REFRESH = 20 * 60 * 1000L;

    private final IssueManager issueManager = PrenlyIssueManager.getInstance();
    private final UserManager userManager = UserManager.INSTANCE;

    private final ArchiveFilterManager archiveFilterManager = new ArchiveFilterManagerImpl();
    private final AppConfigurationManager appConfigurationManager = AppConfigurationManager.getInstance();

    private final Observable<Set<OpeningIssue>> loadingIssuesFlow = IssueDownloadService.issueOpenInProgressFlow;

    /**
     * Read once from the offline config in the constructor, and false when no config is cached.
     */
    private final boolean isSingleTitleSelection;
    /**
     * Stays 0 until setRetryTextColor is called. It is read each time a retry row is built, so it
     * should be set before results arrive.
     */
    private int retryTextColor;

    public ArchiveViewModel(@NonNull Application application) {
        super(application);

        // switchMap drops the previous pager's page stream when a new pager arrives, so pages from
        // old filters stop reaching the list. replay(1).refCount() hands the latest
        // ArchiveItemData to new subscribers while any subscription, including the constructor's
        // own, is active.
        Observable<ArchiveItemData> replayedResults = searchDataSource.switchMap(this::combinePageResults)
                .replay(1).refCount();
        searchResultStream = replayedResults.observeOn(AndroidSchedulers.mainThread());

        Observable<Boolean> appConfigStream = this.appConfigurationManager.observeAppConfiguration
                .map(AppConfig::isAppHasIssueSearch);
        // Starts with false so search stays hidden until the configuration stream emits;
        // distinctUntilChanged suppresses repeated identical flags.
        showSearchStream = Observable.concat(Observable.just(false), appConfigStream).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        // fetchOffline may return null, which is handled as single selection off.
        AppConfig appConfig = this.appConfigurationManager.fetchOffline();
        isSingleTitleSelection = appConfig != null && appConfig.archiveTitleSingleSelect;

        // Must run before any pager can exist, because filterTitlesSubject has no default value.
        updateTitles();

        // Lets onEvent receive TitleListUpdatedEvent; the registration is undone in onCleared.
        EventBus.getDefault().register(this);

        // This subscription keeps the refCounted chain running, so loading starts before the UI
        // subscribes. AutoDispose ends it with the scope from requestScope.
        searchResultStream.to(AutoDispose.autoDisposable(this)).subscribe();
    }

    /**
     * Uses every selected title id. Search queries use only the searchable ones.
     */
    private IssueQuery createIssueQuery(Filters filters) {
        return new IssueQuery(filters.titles.getSelectedTitleIds(),
                filters.fromDate.date, filters.toDate.date);
    }

    /**
     * Runs for each Filters emission: records the rebuild time, picks the source type, requests
     * the first page and publishes the pager as the current one.
     */
    private PagingDataSource<SearchSourceItem> createSearchDataPager(Filters filters) {
        timestampLastRefresh = System.currentTimeMillis();
        PagingDataSource<SearchSourceItem> newDataSource;
        // A null or empty query lists issues; for example, "" gives an IssueDataSource and "news"
        // gives a SearchDataSource.
        if (filters.query != null && !filters.query.isEmpty()) {
            SearchQuery query = createSearchQuery(filters);
            newDataSource = new SearchDataSource(new SearchDataNetworkApi(PrenlyIssueManager.getInstance()), query);
        } else {
            IssueQuery query = createIssueQuery(filters);
            newDataSource = new IssueDataSource(new IssueDataApiImpl(PrenlyIssueManager.getInstance()), query);
        }
        // Requests the first page right away, so the screen does not wait for a loadNextPage call.
        newDataSource.loadNext();
        issueDataSource = newDataSource;
        return newDataSource;
    }

    private SearchQuery createSearchQuery(@NonNull Filters filters) {
        return new SearchQuery(filters.titles.getSelectedSearchableTitleIds(), filters.query,
                filters.fromDate.date, filters.toDate.date);
    }

    /**
     * The saved-selection map is keyed by the title id as a string, and a missing key counts as
     * selected. With {"5": false}, title 5 is unselected and title 7, absent, is selected. While
     * searching, titles that are not user-searchable become unselectable.
     */
    private List<TitleFilter> createTitleItems(Map<String, Boolean> archiveFilterTitles, boolean showOnlySearchable) {
        List<Title> titles = getTitles();
        List<TitleFilter> titleItems = new ArrayList<>();
        for (Title title: titles) {
            // Concatenating with "" turns the id into the string form used as the map key.
            Boolean selected = archiveFilterTitles.get("" + title.getId());
            boolean selectable = !showOnlySearchable || title.isUserSearchable();
            titleItems.add(new TitleFilter(
                    title.getId(), title.getName(),
                    selected == null || selected,
                    selectable,
                    title.isUserSearchable() ,
                    TitleFilter.Type.TITLE));
        }
        return titleItems;
    }

    /**
     * Gives the earliest archive date from the cached config, or NoValue when the config or its
     * date is missing.
     */
    private DisplayDate getMinFromDateFromConfiguration() {
        DisplayDate minFromDate = DisplayDate.NoValue();
        AppConfig appConfig = appConfigurationManager.fetchOffline();
        if (appConfig != null) {
            Date appConfigMinDate = appConfig.archiveDatepickerEarliestDate;
            minFromDate = appConfigMinDate != null ?
                    DisplayDate.wrap(LocalDate.fromDateFields(appConfigMinDate)) :
                    DisplayDate.NoValue();
        }
        return minFromDate;
    }

    public void notifyTitlesUpdated() {
        updateTitles();
    }

    /**
     * Only titles visible in the archive are kept; contains() skips entries equal to one already
     * added before sorting.
     */
    private List<Title> getTitles() {
        ArrayList<Title> titleList = new ArrayList<>();
        Collection<Title> titles = TitleCache.getTitles().values();
        for (Title t : titles) {
            if (t.isVisibleInArchive() && !titleList.contains(t))
                titleList.add(t);
        }

        TitleUtils.sortTitles(titleList);
        return titleList;
    }

    private static DisplayFilters toDisplayFilters(Filters filters) {
        // The selector appears only when there are at least two titles; with one title there is
        // nothing to choose.
        boolean displayTitleSelector = filters.titles.titleCount() > 1;
        return new DisplayFilters(filters, displayTitleSelector);
    }

    /**
     * Rebuilds the title list from the persisted filter state. Searchable-only mode reflects the
     * query at call time, and the list is recomputed only when one of this method's callers runs.
     */
    private void updateTitles() {
        ArchiveFilterTitles archiveFilterTitles = archiveFilterManager.getArchiveFilterTitles();
        boolean showOnlySearchable = !searchQuerySubject.getValue().isEmpty();
        filterTitlesSubject.onNext(new TitleFilterList(archiveFilterTitles.isAllTitlesSelected(),
                createTitleItems(archiveFilterTitles.getArchiveFilterTitles(), showOnlySearchable),
                isSingleTitleSelection));
    }

    /**
     * Resets both dates and the saved title filters, then republishes titles; the search text is
     * left as it is.
     */
    public void clearFilterClicked() {
        filterToDateSubject.onNext(DisplayDate.NoValue());
        filterFromDateSubject.onNext(DisplayDate.NoValue());
        archiveFilterManager.resetIssueFilters();
        updateTitles();
    }

    /**
     * The query must be non-null because isEmpty is called on it first.
     */
    public void searchQuery(String query) {
        AppLogger.d("Archive search text updated " + query);

        TitleFilterList selectedTitles = filterTitlesSubject.getValue();
        AppConfig appConfig = appConfigurationManager.fetchOffline();

        // The search is held back only when every condition holds: non-empty text, titles and
        // config loaded, no searchable title selected, logged out, and an app with login. Then the
        // login prompt fires and the previous results stay. An empty query is always applied.
        if (!query.isEmpty()
                && selectedTitles != null
                && appConfig != null
                && !selectedTitles.hasSearchableTitles()
                && !userManager.isLoggedIn()
                && appConfig.appHasLogin) {
            showLoginMessageEventSubject.onNext(new ShowLoginMessageEvent());
        } else {
            searchQuerySubject.onNext(query);
        }
    }

    /**
     * The from-picker is bounded below by the configured archive minimum and above by the current
     * to-date, and starts at the current from-date.
     */
    public void fromDateClicked() {
        DisplayDate startDateSelected = filterFromDateSubject.getValue();
        DisplayDate endDateSelected = filterToDateSubject.getValue();

        DisplayDate archiveMinDate = getMinFromDateFromConfiguration();

        OpenDatePickerEvent openDatePickerEvent = new OpenDatePickerEvent(
                archiveMinDate,
                endDateSelected,
                startDateSelected);

        openFromDateSubject.onNext(openDatePickerEvent);
    }

    /**
     * The to-picker has no upper bound, and starts at the current to-date.
     */
    public void toDateClicked() {
        DisplayDate startDateSelected = filterFromDateSubject.getValue();
        DisplayDate endDateSelected = filterToDateSubject.getValue();

        DisplayDate archiveMinDate;
        // The current from-date becomes the lower bound, so the picker cannot offer a to-date
        // earlier than it.
        if (NoValue().equals(startDateSelected)) { // If no date is set now, start at beginning of archive
            archiveMinDate = getMinFromDateFromConfiguration();
        } else {
            archiveMinDate = startDateSelected;
        }

        OpenDatePickerEvent openDatePickerEvent = new OpenDatePickerEvent(
                archiveMinDate,
                DisplayDate.NoValue(),
                endDateSelected);

        openToDateSubject.onNext(openDatePickerEvent);
    }

    /**
     * The selector is told to limit choices to searchable titles only while search text is
     * present.
     */
    public void titlesClicked() {
        boolean containsSomething = !searchQuerySubject.getValue().isEmpty();
        openTitleSelectorSubject.onNext(new OpenTitleSelectorAction(containsSomething, isSingleTitleSelection));
    }

    public void setFromDate(LocalDate selectedDate) {
        AppLogger.d("Set from date in filter " + selectedDate);
        filterFromDateSubject.onNext(wrap(selectedDate));
    }

    public void setToDate(LocalDate selectedDate) {
        AppLogger.d("Set to date in filter " + selectedDate);
        filterToDateSubject.onNext(wrap(selectedDate));
    }

    public void clearFromDate() {
        AppLogger.d("Clear from date filter");
        filterFromDateSubject.onNext(NoValue());
    }

    public void clearToDate() {
        AppLogger.d("Clear to date filter");
        filterToDateSubject.onNext(NoValue());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The isRegistered check makes onCleared harmless if registration is already gone.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void onEvent(TitleListUpdatedEvent event) {
        updateTitles();
    }

    /**
     * Besides refreshing titles, forces a new pager when the last build is over twenty minutes
     * old. For example, 21 minutes gives 1,260,000 > 1,200,000, so it refreshes. Math.abs makes a
     * clock set backwards count as elapsed time too.
     */
    public void pageLoaded() {
        updateTitles();
        if (Math.abs(System.currentTimeMillis() - timestampLastRefresh) > TIME_BETWEEN_REFRESH) {
            refreshDataSource();
        }
    }

    private void refreshDataSource() {
        // The push goes through combineLatest after filtersStream's distinctUntilChanged, so a
        // fresh pager is built even with identical filters.
        refreshDataSourceStream.onNext(true);
    }

    private void sendOpenIssueAnalyticsEvent(@NonNull IssueIdentifier identifier) {
        // Records the open with "archive" as both source values.
        Analytics.sendIssueOpen(SyneniaReaderApplication.getContext(), identifier, "archive", "archive");
    }

    public void openIssueClicked(@NonNull IssueIdentifier issueIdentifier) {
        sendOpenIssueAnalyticsEvent(issueIdentifier);
        forIssue(issueIdentifier).open();
    }

    public void openArticleClicked(@NonNull IssueIdentifier issueIdentifier, int articleNo) {
        sendOpenIssueAnalyticsEvent(issueIdentifier);
        forIssue(issueIdentifier).setArticleId(articleNo).open();
    }

    public void openReplicaClicked(IssueIdentifier issueIdentifier, int page, int spread, ReplicaSearchBoxes searchBoxes) {
        sendOpenIssueAnalyticsEvent(issueIdentifier);
        // setPage receives spread before page, the opposite of this method's parameter order.
        forIssue(issueIdentifier).setPage(spread, page, searchBoxes).open();
    }

    /**
     * Does nothing before the first pager has been built.
     */
    public void loadNextPage() {
        AppLogger.d("Loading next page");
        if (issueDataSource != null)
            issueDataSource.loadNext();
    }

    /**
     * Maps adapter actions to the matching open or download call; action types not listed are
     * ignored.
     */
    public void handleAction(PublicationPreviewActions action) {
        if (action instanceof OpenArticle) {
            OpenArticle openArticle = (OpenArticle) action;
            openArticleClicked(openArticle.getIssueIdentifier(), openArticle.getArticleId());
        } else if (action instanceof OpenReplicaSpreadAction) {
            OpenReplicaSpreadAction openReplicaSpread = (OpenReplicaSpreadAction) action;
            openReplicaClicked(openReplicaSpread.getIssueIdentifier(), openReplicaSpread.getPageNo(), openReplicaSpread.getSpreadId(), openReplicaSpread.getSearchBoxes());
        } else if (action instanceof OpenIssue) {
            OpenIssue openIssue = (OpenIssue) action;
            openIssueClicked(openIssue.getItem().getIssueIdentifier());
        } else if (action instanceof DownloadClickAction) {
            downloadItemClicked(((DownloadClickAction) action).getItem());
        }
    }

    public void deleteItemClicked(RemovableItem item) {
        issueManager.deleteDownloadedIssue(item.getIssueIdentifier());
    }

    public void downloadItemClicked(PublicationPreviewBrowsableItem item) {
        issueManager.downloadIssue(item.getIssueIdentifier());
    }

    @Override
    public CompletableSource requestScope() {
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    /**
     * Value type with equals and hashCode, so two instances holding equal filters and the same
     * flag compare equal.
     */
    public static class DisplayFilters {

        public final Filters filters;
        public final boolean showTitleSelector;

        public DisplayFilters(Filters filters, boolean titleSelector) {
            this.filters = filters;
            this.showTitleSelector = titleSelector;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DisplayFilters that = (DisplayFilters) o;
            return showTitleSelector == that.showTitleSelector &&
                    Objects.equals(filters, that.filters);
        }

        @Override
        public int hashCode() {
            return Objects.hash(filters, showTitleSelector);
        }
    }

    private PublicationPreviewAdapterItem convertItem(Set<OpeningIssue> openingIssues, Map downloadStatuses, SearchSourceItem item) {
        return itemConverter.sourceToAdapterItem(item, openingIssues, downloadStatuses);
    }

    public static class OpenTitleSelectorAction {
        public final boolean showOnlySearchableItems, isSingleTitleSelection;

        public OpenTitleSelectorAction(boolean showOnlySearchableItems, boolean isSingleTitleSelection) {
            this.showOnlySearchableItems = showOnlySearchableItems;
            this.isSingleTitleSelection = isSingleTitleSelection;
        }

    }

    /**
     * from and to are the picker's bounds and selected is its initial date; NoValue stands for an
     * unbounded side or no selection.
     */
    public static class OpenDatePickerEvent {
        public final DisplayDate from, to, selected;

        public OpenDatePickerEvent(@NonNull DisplayDate from, @NonNull DisplayDate to, @NonNull DisplayDate selected) {
            this.from = from;
            this.to = to;
            this.selected = selected;
        }
    }

    public static class ShowLoginMessageEvent {
    }

    public void setRetryTextColor(int color) {
        retryTextColor = color;
    }

    /**
     * Builds one full snapshot of rows. The hasItems flag comes from the raw results before any
     * extra rows are added. Example: 3 results, 42 total entries, still loading gives a hit
     * header, 3 previews and a loading row, 5 rows in all, with the flag true.
     */
    private ArchiveItemData buildArchiveItemData(Set<OpeningIssue> loadingIssues, Map downloadStatuses, PagingDataSource.SearchResult searchResult) {
        List<SearchSourceItem> results = searchResult.getItems();
        boolean isEmpty = results.isEmpty();
        List<PublicationPreviewAdapterItem> itemsForAdapter = ArrayUtils.convert(results, s ->
                convertItem(loadingIssues, downloadStatuses, s)
        );

        // The hit header goes to index 0, ahead of the previews, and carries the request id of the
        // result it counts.
        if (searchResult.isTotalEntriesExists()) {
            int totalEntries = searchResult.totalEntries;
            String hits = SyneniaReaderApplication.getContext().getResources().getQuantityString(R.plurals.x_hits_plural, totalEntries, totalEntries);
            itemsForAdapter.add(0, new HeaderArchiveItem(hits, SEARCH_HITS_ITEM_ID, searchResult.requestId, true));
        }

        if (searchResult.isLoading) {
            itemsForAdapter.add(new LoadingArchiveItem());
        }

        NoInternetCause errorCause = searchResult.errorLoadingLastPage;
        // A retry row is appended only when the last page failed; it carries the failure cause and
        // the current retry text color.
        if (errorCause != null) {
            itemsForAdapter.add(new RetryArchiveItem(errorCause, retryTextColor));
        }

        return new ArchiveItemData(
                itemsForAdapter,
                !isEmpty,
                searchResult.isLoading,
                searchResult.isFinished, searchResult.isFailedLoadingLastPage,
                new RequestData(searchResult.requestId, searchResult.totalEntries)
        );
    }

    /**
     * Rebuilds the whole list whenever the opening-issue set, the download statuses or the pager's
     * pages change. Nothing is emitted until each of the three has emitted at least once.
     */
    private Observable<ArchiveItemData> combinePageResults(PagingDataSource<SearchSourceItem> pager) {
        return Observable
                .combineLatest(loadingIssuesFlow,
                        issueManager.getIssueDownloadStatusFlow(),
                        pager.pageStream,
                        this::buildArchiveItemData);
    }
}
