/*
 * Drives a title's page: it loads the title, its favourite state, whether favourites are enabled,
 * and a paged list of that title's issues, then turns the results into state or error updates
 * through Orbit intents. Issue pages come from an IssueDataSource created during construction.
 * Their stream is combined with the sets of issues being opened or downloaded to build
 * ArchiveItemData. loadData merges that with the title list, favourites and the favourites-enabled
 * flag, and does this again each time refreshDataSourceSubject emits. View actions enter through
 * onAction. Access-denied results from opening or downloading an issue go through one decision
 * path that ends in a purchase, subscription or login intent.
 */
package se.synenia.media.reader.screens.titlepage

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import autodispose2.AutoDispose
import autodispose2.lifecycle.LifecycleScopes
import com.google.android.material.color.MaterialColors

import com.android.billingclient.api.Purchase

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.viewmodel.container

import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.InAppProducts
import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media
import se.synenia.domain.model.Title
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.issuemanager.query.IssueQuery
import se.synenia.media.reader.mvi.MviViewModel
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem
import se.synenia.media.reader.screens.adapter.items.LoadingArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.screens.adapter.items.RetryArchiveItem
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource
import se.synenia.media.reader.screens.archive.datasource.issue.IssueDataSource
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApiImpl
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.screens.archive.models.RequestData
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.ArrayUtils
import se.synenia.media.reader.utils.ConnectivityUtils
import se.synenia.media.reader.utils.billing.PurchaseQueryListener
import se.synenia.media.reader.utils.ColorMapperKt

import unnamed.AppLogger

/**
 * titleManager, issueManager and appConfigurationManager default to shared singletons, while the
 * billing delegate must always be supplied by the caller.
 */
class TitlePageViewModel(
    application: Application,
    val titleId: Int,
    private val billingManager: BillingManagerDelegate,
    private val titleManager: TitleManager = TitleManagerImpl.getInstance(),
    private val issueManager: IssueManager = PrenlyIssueManager.getInstance(),
    private val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance(),
) : MviViewModel<TitlePageState, TitlePageSideEffect, TitlePageViewAction>(application) {
    /**
     * The two drawables and two descriptions are resolved once in init from the application's
     * resources, and this view model is passed to the state's pageLoad reducer.
     */
    internal val favoriteDrawable: Drawable?
    internal val removeFavoritesContextDescription: String
    internal val notFavoriteDrawable: Drawable?
    internal val addFavoritesContextDescription: String
    internal var isDescriptionCollapsed: Boolean
    /**
     * Assigned in createDataSource during init; loadNextPage and reloadPage use a safe call and do
     * nothing while it is null.
     */
    private var dataSource: IssueDataSource? = null
    /**
     * Passed to every RetryArchiveItem that the page stream builds.
     */
    private var retryTextColor = 0
    private val itemConverter: ArchiveAdapterItemConverter
    private val loadingIssuesFlow: Observable<Set<OpeningIssue>>
    private var issueResultStream: Observable<ArchiveItemData>
    override val container: Container<TitlePageState, TitlePageSideEffect>
    /**
     * The default value makes loadData's switchMap run as soon as it is subscribed. Each later
     * onNext from retry drops the previous inner combineLatest and subscribes it again.
     */
    private val refreshDataSourceSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault<Any>(true)
    /**
     * Holds the current loadData subscription so that a repeated ViewLoaded can dispose it before
     * subscribing again.
     */
    private var loadDisposable: Disposable? = null

    /**
     * queryPurchases hands the user's purchases to the listener; isPurchaseInProgress blocks a
     * second purchase dialog.
     */
    interface BillingManagerDelegate {
        fun queryPurchases(query: PurchaseQueryListener)
        fun isPurchaseInProgress(): Boolean
    }

    init {
        favoriteDrawable = ContextCompat.getDrawable(application, R.drawable.ic_favorite_filled)
        removeFavoritesContextDescription =
            application.getString(se.synenia.media.reader.base.R.string.remove_favorite)
        notFavoriteDrawable = ContextCompat.getDrawable(application, R.drawable.ic_favorite_unfilled)
        addFavoritesContextDescription =
            application.getString(se.synenia.media.reader.base.R.string.add_favorite)
        isDescriptionCollapsed = true
        itemConverter = ArchiveAdapterItemConverter()
        // Starts the Orbit container in an empty TitlePageData state until loadData reaches
        // pageLoad or updateError.
        container = container(TitlePageState.TitlePageData())

        loadingIssuesFlow = IssueDownloadService.issueOpenInProgressFlow
        // combineLatest emits only after all three sources have emitted once, then rebuilds the
        // whole item list whenever any one of them changes. Because createDataSource is called
        // here, the first page is requested during construction, before ViewLoaded.
        issueResultStream = Observable.combineLatest(
            loadingIssuesFlow,
            issueManager.issueDownloadStatusFlow,
            createDataSource().pageStream
        ) { openingIssues: Set<OpeningIssue>?, downloadStatus: Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>?, pageData: PagingDataSource.SearchResult<SearchSourceItem> ->
            val items = pageData.items
            // Taken from the source items before the header, loading and retry rows are added, so
            // those extra rows never count as content.
            val hasItems = !items.isEmpty()
            val loadedContent = ArrayUtils.convert(
                items
            ) { adapterItem: SearchSourceItem ->
                itemConverter.sourceToAdapterItem(
                    adapterItem,
                    openingIssues,
                    downloadStatus
                )
            }

            // Header with total entries
            if (pageData.isTotalEntriesExists) {
                // getQuantityString picks the plural form from totalEntries and also formats it
                // into the text, e.g. 1 gives the singular form and 12 the plural form.
                val totalEntriesTitle: String =
                    SyneniaReaderApplication.getContext().getResources().getQuantityString(
                        se.synenia.media.reader.base.R.plurals.x_issues_plural,
                        pageData.totalEntries,
                        pageData.totalEntries
                    )
                // The header goes in at index 0 and the loading and retry rows are appended, so
                // the order is header, issues, loading, retry.
                loadedContent.add(
                    0, HeaderArchiveItem(
                        totalEntriesTitle,
                        TITLE_HITS_ITEM_ID
                    )
                )
            }

            // Loading item
            if (pageData.isLoading) {
                loadedContent.add(LoadingArchiveItem())
            }

            // Retry on failed load
            pageData.errorLoadingLastPage?.let {
                loadedContent.add(
                    RetryArchiveItem(
                        it,
                        retryTextColor
                    )
                )
            }
            ArchiveItemData(
                loadedContent,
                hasItems,
                pageData.isLoading,
                pageData.isFinished,
                pageData.isFailedLoadingLastPage,
                RequestData(pageData.requestId, pageData.totalEntries)
            )
        }
    }

    /**
     * loadNext is called before the source is stored and returned, so the first page load is
     * already underway when pageStream is subscribed.
     */
    private fun createDataSource(): PagingDataSource<SearchSourceItem> {
        val dataSource = IssueDataSource(
            IssueDataApiImpl(PrenlyIssueManager.getInstance()), createIssueQuery()
        )
        dataSource.loadNext()
        this.dataSource = dataSource
        return dataSource
    }

    private fun createIssueQuery(): IssueQuery {
        // Filters by this page's titleId only; the other two query fields are left null.
        return IssueQuery(listOf(titleId), null, null)
    }

    /**
     * If the user's purchases already cover the title, the snack bar intent runs. Otherwise a
     * purchase dialog opens, unless a purchase is in progress, in which case nothing happens.
     */
    private fun determinePurchaseView(appConfig: AppConfig, issueIdentifier: IssueIdentifier, thumbnail: Media?, itemName: String, function0: () -> Unit) {
        if (shouldShowPurchasesSnackBar(issueIdentifier.titleId, appConfig)) {
            intent {
                determinePurchaseView()
            }
        } else if (!billingManager.isPurchaseInProgress()) {
            intent {
                determinePurchaseDialog(issueIdentifier, thumbnail, itemName, function0)
            }
        }
    }

    /**
     * Only access denial is handled here; progress and completion reach the list through
     * issueDownloadStatusFlow in the page stream.
     */
    internal fun downloadItem(item: PublicationPreviewBrowsableItem) {
        issueManager.downloadIssue(
            item.issueIdentifier,
            object : IssueManager.DownloadIssueCallback {
                override fun onAccessDenied() {
                    handleIssueAccessDenied(item, DownloadItemAccessDenied(this@TitlePageViewModel, item))
                }

                override fun onDownloadStarted() {}
                override fun onDownloadProgress(i: Int) {}
                override fun onDownloaded(array: Array<IssueIdentifier?>?) {}
                override fun onFail(th: Throwable?) {}
            })
    }

    /**
     * The cause depends only on current connectivity: online gives UNREACHABLE_SERVER, offline
     * gives NO_INTERNET.
     */
    private fun exceptionToCause(exc: Throwable): NoInternetCause {
        return if (ConnectivityUtils.isConnectedToInternet()) {
            NoInternetCause.UNREACHABLE_SERVER
        } else {
            NoInternetCause.NO_INTERNET
        }
    }

    /**
     * With no offline config it returns without any action. When products exist, a title with an
     * active product goes to the purchase view. Otherwise a logged-in user gets the subscription
     * intent, an external login module gets the purchase view, and any other case gets login.
     * Without products, the choice between login and subscription depends only on login state.
     * unit is passed on to the login and purchase paths.
     */
    private fun handleIssueAccessDenied(item: PublicationPreviewBrowsableItem, unit: () -> Unit) {
        val appConfig = appConfigurationManager.fetchOffline() ?: return
        if (appConfig.hasProducts()) {
            if (titleHasProduct(
                    appConfig.inAppProducts,
                    item.issueIdentifier.titleId
                )
            ) {
                determinePurchaseView(
                    appConfig,
                    item.issueIdentifier,
                    item.thumbnail,
                    item.itemName,
                    unit
                )
                return
            }
            if (UserManager.INSTANCE.isLoggedIn) {
                intent {
                    handleIssueSubscription()
                }
            } else if (appConfig.isLoginModuleExternal) {
                determinePurchaseView(
                    appConfig,
                    item.issueIdentifier,
                    item.thumbnail,
                    item.itemName,
                    unit
                )
            } else {
                intent {
                    handleIssueLogin(unit)
                }
            }
        } else {
            if (!UserManager.INSTANCE.isLoggedIn) {
                intent {
                    handleIssueLogin(unit)
                }
            } else {
                intent {
                    handleIssueSubscription()
                }
            }
        }
    }

    /**
     * Tokens are compared by identity, so only the two Favorite constants act and any other token
     * is ignored. The Completable is bound to this view model's scope through AutoDispose.
     */
    private fun iconClicked(itemId: Long, token: Any) {
        if (token === Favorite.FAVORITE) {
            titleManager.removeFavorite(titleId)
                .to(AutoDispose.autoDisposable(this))
                .subscribe()
        } else if (token === Favorite.NOT_FAVORITE) {
            titleManager.addFavorite(titleId)
                .to(AutoDispose.autoDisposable(this))
                .subscribe()
        }
    }

    /**
     * switchMap moves work to the io scheduler and rebuilds the four-way combineLatest on each
     * refresh signal. IssuesFavoritesCombiner packs each combination into IssuesFavoritesTitles.
     */
    private fun loadData() {
        val observable = refreshDataSourceSubject
            .observeOn(Schedulers.io())
            .switchMap(Function<Any, ObservableSource<IssuesFavoritesTitles>> {
                Observable.combineLatest(
                    titleManager.loadTitles(),
                    titleManager.favoriteTitlesStream(),
                    appConfigurationManager.favoritesEnabledStream,
                    issueResultStream,
                    IssuesFavoritesCombiner
                )
            })
        loadDisposable?.dispose()
        loadDisposable = AutoDispose.autoDisposable<IssuesFavoritesTitles>(this)
            .apply(observable)
            .subscribe(object : Consumer<IssuesFavoritesTitles> {
                override fun accept(issuesFavoritesTitles: IssuesFavoritesTitles) {
                    val titles = issuesFavoritesTitles.titles
                    val favorites = issuesFavoritesTitles.favorites
                    val isFavoritesSupported = issuesFavoritesTitles.isFavoritesSupported
                    val items = issuesFavoritesTitles.items

                    // The title list must contain this titleId; a successful list without it is
                    // reported as UNREACHABLE_SERVER.
                    if (titles.indicatesSuccess()) {
                        var myTitle: Title? = null
                        val iterator = titles.data!!.iterator()
                        while (iterator.hasNext()) {
                            val title = iterator.next()
                            if (title.id == titleId) {
                                myTitle = title
                                break
                            }
                        }
                        if (myTitle != null) {
                            pageLoad(myTitle, favorites, isFavoritesSupported, items)
                        } else {
                            updateError(NoInternetCause.UNREACHABLE_SERVER, getTabBarTintColor())
                        }
                    } else {
                        // A failed result is logged, then mapped to a cause by exceptionToCause.
                        AppLogger.instance.log(titles.error)
                        updateError(
                            exceptionToCause(titles.error),
                            getTabBarTintColor()
                        )
                    }
                }
            })
    }

    /**
     * The issue is opened only after onIssueReady, which passes the spread and entry positions to
     * the openIssueReady intent. Access denial follows the same path as downloads but with an
     * OpenIssueAccessDenied retry.
     */
    private fun openIssue(item: PublicationPreviewBrowsableItem) {
        IssueDownloadService
            .forIssue(item.issueIdentifier)
            .with(object : IssueDownloadService.Callback {
                override fun onDownloadProgress(i: Long, j: Long) {}
                override fun onDownloadStarted() {}
                override fun onAccessDenied() {
                    handleIssueAccessDenied(item, OpenIssueAccessDenied(this@TitlePageViewModel, item))
                }

                override fun onIssueReady(
                    contextIssueIdentifier: IssueIdentifier,
                    issue: Issue,
                    spreadIndex: Int,
                    entryIndex: Int,
                    entrySpreadCount: Int
                ) {
                    intent {
                        openIssueReady(
                            contextIssueIdentifier,
                            issue,
                            spreadIndex,
                            entryIndex,
                            entrySpreadCount
                        )
                    }
                }

                override fun hideProgressBar() {}
                override fun onDownloaded(exceptionsArray: Array<IssueIdentifier?>?) {}
                override fun onFail(th: Throwable?) {}
            })
            .open()
    }

    /**
     * True if any active product lists the id. For id 3 with products {ids [3], inactive} and {ids
     * [3, 7], active}, the second one matches.
     */
    private fun titleHasProduct(appProducts: List<InAppProducts>, archiveTitleId: Int): Boolean {
        var hasMatch = false
        for (product in appProducts) {
            if (product.titleIds.contains(archiveTitleId) && product.active) {
                hasMatch = true
            }
        }
        return hasMatch
    }

    /**
     * The theme's colorPrimary is used, falling back to primary_color. When an offline config
     * exists, parsedTabBarTintColor may replace that colour, and without a config the base colour
     * is returned.
     */
    fun getTabBarTintColor(): Int {
        val i = MaterialColors.getColor(
            SyneniaReaderApplication.getContext(),
            androidx.appcompat.R.attr.colorPrimary,
            ContextCompat.getColor(
                SyneniaReaderApplication.getContext(),
                se.synenia.media.reader.base.R.color.primary_color
            )
        )
        val appConfig = AppConfigurationManager.getInstance().fetchOffline()

        return appConfig?.let { ColorMapperKt.parsedTabBarTintColor(it, i) } ?: i
    }

    /**
     * One combined emission of loadData, with the title fetch result, favourites, the favourites
     * flag and the built issue list.
     */
    data class IssuesFavoritesTitles(
        val titles: DataResult<List<Title>>,
        val favorites: TitleManager.FavoriteTitles,
        val isFavoritesSupported: Boolean,
        val items: ArchiveItemData
    )

    /**
     * Maps each view action to a handler; those that change the screen go through Orbit intents,
     * while the rest call the managers or the data source directly.
     */
    override fun onAction(viewAction: TitlePageViewAction) {
        when (viewAction) {
            TitlePageViewAction.ViewLoaded -> loadData()
            TitlePageViewAction.BackPressed -> closePage()
            is TitlePageViewAction.IsListHeaderHidden -> showTopHeader(viewAction.isHidden)
            is TitlePageViewAction.CollapseTextAction -> setCollapsed(viewAction.id, viewAction.isCollapsed)
            TitlePageViewAction.ReachedBottomOfPage -> loadNextPage()
            is TitlePageViewAction.DeleteClickAction -> deleteItem(viewAction.item)
            is TitlePageViewAction.DownloadClickAction -> downloadItem(viewAction.item)
            is TitlePageViewAction.ItemClickAction -> itemClick(viewAction.item)
            TitlePageViewAction.OpenMyContentClickAction -> openMyContentClicked()
            // Retry restarts the whole combined load through the subject, while reload only asks
            // the current data source for its next page.
            TitlePageViewAction.RetryClickAction -> retry()
            TitlePageViewAction.ReloadPageClickAction -> reloadPage()
            is TitlePageViewAction.IconClickAction -> iconClicked(viewAction.itemId, viewAction.token)
        }
    }

    private fun closePage() {
        intent {
            this.closePage()
        }
    }

    private fun deleteItem(item: RemovableItem) {
        issueManager.deleteDownloadedIssue(item.issueIdentifier)
    }

    /**
     * A null item is ignored.
     */
    internal fun itemClick(item: PublicationPreviewBrowsableItem?) {
        item?.let {
            openIssue(it)
        }
    }

    private fun loadNextPage() {
        dataSource?.loadNext()
    }

    private fun openMyContentClicked() {
        intent {
            this.openMyContentClicked()
        }
    }

    private fun pageLoad(title: Title, favorites: TitleManager.FavoriteTitles, isFavoritesSupported: Boolean, items: ArchiveItemData) {
        intent {
            // The items are rebuilt with the collapse flag kept in this class; setCollapsed
            // changes only the item in the state, not that flag.
            this.pageLoad(favorites, title, this@TitlePageViewModel, isFavoritesSupported, items)
        }
    }

    private fun reloadPage() {
        dataSource?.loadNext()
    }

    private fun retry() {
        refreshDataSourceSubject.onNext(true)
    }

    private fun setCollapsed(id: Long, isCollapsed: Boolean) {
        intent {
            this.setCollapsed(id, isCollapsed)
        }
    }

    // Checks the user's purchases for a subscription product that covers the given title.
    private fun shouldShowPurchasesSnackBar(archiveTitleId: Int, appConfig: AppConfig): Boolean {
        // A one-element array lets the listener lambda set the flag; the method returns whatever
        // it holds once queryPurchases returns.
        val result = booleanArrayOf(false)

        val listener = PurchaseQueryListener { subscriptions: List<Purchase> ->
            val skus = ArrayList<String>()
            for (p in subscriptions) {
                // Only the first SKU of each purchase is compared; purchases with no SKUs are
                // skipped.
                if (p.skus.isNotEmpty()) {
                    skus.add(p.skus[0])
                }
            }
            for (product in appConfig.inAppProducts) {
                // A product counts only if it lists this title and its productName is among the
                // collected SKUs.
                if (product.titleIds.contains(archiveTitleId) && skus.contains(product.productName)) {
                    result[0] = true
                    break
                }
            }
        }
        billingManager.queryPurchases(listener)

        return result[0]
    }

    private fun showTopHeader(showHeader: Boolean) {
        intent {
            this.showTopHeader(showHeader)
        }
    }

    private fun updateError(causeCause: NoInternetCause, titleTintColor: Int) {
        intent {
            this.updateError(causeCause, titleTintColor)
        }
    }

    override fun getLogTag(): String = "TitlePageViewModel"

    /**
     * Gives AutoDispose the lifecycle scope used by every autoDisposable(this) call in this class.
     */
    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    companion object {
        private const val BIG_TITLE_ID = 131398L
        private const val COLLAPSIBLE_TEXT_ID = 131397L
        /**
         * Item id of the total-entries header row inserted at the top of the issue list.
         */
        private const val TITLE_HITS_ITEM_ID = 71554L
        private const val MAX_ROWS = 3
    }
}
