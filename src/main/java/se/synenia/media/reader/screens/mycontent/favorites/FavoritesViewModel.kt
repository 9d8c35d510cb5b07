/*
 * Drives the favorites screen. ViewLoaded starts a combined subscription to the favorites-enabled
 * flag, the favorite ids and all titles. Each emission becomes a list of OverviewTitle rows in the
 * Orbit state. Icon clicks toggle favorites through TitleManager, and title clicks post a side
 * effect that opens the title page. State changes only come from that subscription, and every Rx
 * chain is bound with autoDispose to the scope from requestScope.
 */
package se.synenia.media.reader.screens.mycontent.favorites

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import autodispose2.autoDispose
import autodispose2.lifecycle.LifecycleScopes
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import se.synenia.domain.model.Title
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.mvi.MviViewModel
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl

class FavoritesViewModel(
    application: Application,
    val titleManager: TitleManager = TitleManagerImpl.getInstance(),
    val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance()
) : MviViewModel<FavoritesState, FavoritesSideEffect, FavoritesViewAction>(application) {

    override val container: Container<FavoritesState, FavoritesSideEffect> = container(
        initialState = FavoritesState(emptyList())
    )

    /**
     * Held so that a repeated ViewLoaded can dispose the previous combined subscription before it
     * starts a new one.
     */
    private var loadDisposable: Disposable? = null

    override fun onAction(action: FavoritesViewAction) {
        when (action) {
            FavoritesViewAction.ViewLoaded -> loadData()
            is FavoritesViewAction.TitleClickedLoaded -> openTitlePage(action.titleId)
            is FavoritesViewAction.Retry -> reloadTitles()
            is FavoritesViewAction.LaunchTitlePageRequest -> openTitlePage(action.titleId)
            is FavoritesViewAction.IconClick -> iconClick(action.itemId, action.token)
        }
    }

    /**
     * Only a TitleWithFavorite token, as put into Favorite.FavoriteData by updateTitles, is acted
     * on. Any other token, including null, is ignored, and itemId is not used.
     */
    private fun iconClick(itemId: Long, token: Any?) {
        when (token) {
            is TitleWithFavorite -> {
                if (token.isFavorite) {
                    titleManager.removeFavorite(token.title.id)
                        .autoDispose(this)
                        .subscribe()
                } else {
                    titleManager.addFavorite(token.title.id)
                        .autoDispose(this)
                        .subscribe()
                }
            }
        }
    }

    private fun loadData() {
        loadDisposable?.dispose()
        // combineLatest waits until each of the three streams has emitted once, then runs the
        // lambda again whenever any of them emits.
        loadDisposable = Observable.combineLatest(
            appConfigurationManager.favoritesEnabledStream,
            titleManager.favoriteTitlesStream(),
            titleManager.observeTitles()
        ) { disableFavorites: Boolean, favoriteTitles: TitleManager.FavoriteTitles, titlesWithCategories: List<Title> ->
            val titles = titlesWithCategories.filter { it.isEnabledInTitlePages && favoriteTitles.isFavorite(it.id) }
            // The filter only keeps titles for which isFavorite returned true, so the flag paired
            // here is true for each kept title.
            Pair(titles.map { TitleWithFavorite(it, favoriteTitles.isFavorite(it.id)) }, disableFavorites)
        }
            .autoDispose(this)
            .subscribe { (titles, supportsFavorites) ->
                updateTitles(
                    titles.toList(),
                    supportsFavorites
                )
            }
    }

    private fun reloadTitles() {
        // The empty error handler keeps a failed load from reaching RxJava's default error
        // handler.
        titleManager.loadTitles()
            .autoDispose(this)
            .subscribe({}, { _ -> })
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    override fun getLogTag(): String = "TitlesOverviewViewModel"

    /**
     * Ignores modelClass and always builds a FavoritesViewModel with the default managers, so the
     * cast holds only when that class is requested.
     */
    class TitlesOverviewViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FavoritesViewModel(application) as T
        }
    }

    data class TitleWithFavorite(val title: Title, val isFavorite: Boolean)

    private fun openTitlePage(titleId: Int) = intent {
        postSideEffect(FavoritesSideEffect.OpenTitlePageEffect(titleId))
    }

    private fun updateTitles(titles: List<TitleWithFavorite>, supportsFavorites: Boolean) = intent {
        reduce {
            // Replaces the whole title list. When the flag is false, every row gets NoFavorite, so
            // no toggle token is exposed.
            state.copy(titles.map { (title, favorite) ->
                OverviewTitle(
                    title.id,
                    title.name,
                    title.thumbnail,
                    if (supportsFavorites) Favorite.FavoriteData(
                        favorite, TitleWithFavorite(
                            title,
                            favorite
                        )
                    ) else Favorite.NoFavorite
                )
            })
        }
    }
}
