/*
 * Runs the titles overview screen as an Orbit MVI view model: onAction starts the title
 * subscription, asks for a reload, posts an open-page side effect or toggles a favorite. loadData
 * combines three streams and passes each result to updateTitles, which rebuilds the state's title
 * list. Each favorite icon carries a TitleWithFavorite token, which iconClick reads back to decide
 * whether to add or remove.
 */
package se.synenia.media.reader.screens.titlesoverview

import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import android.app.Application

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

import se.synenia.domain.model.Title
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager
import se.synenia.media.reader.event.net.autoDetermineNoInternetCause
import se.synenia.media.reader.mvi.MviViewModel
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.TitleManagerImpl

import androidx.lifecycle.ViewModel
import autodispose2.autoDispose

class TitlesOverviewViewModel(
    application: Application,
    private val titleManager: TitleManager = TitleManagerImpl.getInstance(),
    private val appConfigurationManager: AppConfigurationManager = AppConfigurationManager.getInstance(),
) : MviViewModel<TitleOverviewState, TitleOverviewSideEffect, TitlesOverviewViewAction>(application) {

    /**
     * The screen shows an empty title list until the first combined emission reaches updateTitles.
     */
    override val container = container<TitleOverviewState, TitleOverviewSideEffect>(TitleOverviewState(emptyList()))

    override fun getLogTag(): String = "TitlesOverviewViewModel"

    override fun onAction(action: TitlesOverviewViewAction) {
        when (action) {
            // ViewLoaded starts or restarts the live subscription, while Retry only asks the
            // manager to load titles again.
            TitlesOverviewViewAction.ViewLoaded -> loadData()
            TitlesOverviewViewAction.Retry -> reloadTitles()
            is TitlesOverviewViewAction.TitleClickedLoaded -> openTitlePage(action.titleId)
            is TitlesOverviewViewAction.LaunchTitlePageRequest -> openTitlePage(action.titleId)
            is TitlesOverviewViewAction.IconClick -> {
                iconClick(action.itemId, action.token)
            }
        }
    }

    /**
     * The favorite state is captured when the list is built, and the same value serves as the icon
     * token, so a click acts on that captured state.
     */
    data class TitleWithFavorite(val title: Title, val isFavorite: Boolean)

    private var loadDisposable: Disposable? = null

    private fun loadData() {
        // Pairs each title enabled for the title pages with its favorite state, plus whether favorites are enabled
        loadDisposable?.dispose()
        // The previous subscription is disposed first so that a repeated ViewLoaded cannot leave
        // two subscriptions writing state. combineLatest emits only after all three sources have
        // emitted once, then again on each change.
        loadDisposable = Observable.combineLatest(
            appConfigurationManager.favoritesEnabledStream,
            titleManager.favoriteTitlesStream(),
            titleManager.observeTitles()
        ) { isFavoriteEnabled, favorites, titles ->
            titles
                .filter { title -> title.isEnabledInTitlePages }
                .map { TitleWithFavorite(it, favorites.isFavorite(it.id)) } to isFavoriteEnabled
        }
            .autoDispose(this)
            .subscribe { (viewState, isFavoriteEnabled) ->
                updateTitles(viewState.toList(), isFavoriteEnabled)
            }
    }

    private fun reloadTitles() {
        // Both callbacks are empty, so the result is dropped and a failure does not reach RxJava's
        // global error handler.
        titleManager.loadTitles().autoDispose(this).subscribe({}, { _ -> })
    }

    private fun openTitlePage(titleId: Int) {
        intent {
            postSideEffect(TitleOverviewSideEffect.OpenTitlePageEffect(titleId))
        }
    }

    private fun updateTitles(titles: List<TitleWithFavorite>, supportsFavorites: Boolean) {
        intent {
            reduce {
                // If no enabled titles remain, error comes from autoDetermineNoInternetCause; with
                // one or more titles, error is cleared to null.
                val noInternetCause = if (titles.isEmpty()) autoDetermineNoInternetCause() else null
                state.copy(
                    titles = titles.map {
                        // With favorites disabled, every row gets NoFavorite and carries no token.
                        val favorite: Favorite = if (supportsFavorites) {
                            Favorite.FavoriteData(
                                isFavorite = it.isFavorite,
                                token = TitleWithFavorite(it.title, it.isFavorite)
                            )
                        } else {
                            Favorite.NoFavorite
                        }
                        OverviewTitle(
                            titleId = it.title.id,
                            displayName = it.title.name,
                            thumbnail = it.title.thumbnail,
                            favorite = favorite
                        )
                    },
                    error = noInternetCause
                )
            }
        }
    }

    private fun iconClick(itemId: Long, token: Any) {
        when {
            // A token marked favorite is removed and any other TitleWithFavorite is added; tokens
            // of other types are ignored.
            token is TitleWithFavorite && token.isFavorite -> {
                titleManager.removeFavorite(token.title.id).autoDispose(this).subscribe()
            }

            token is TitleWithFavorite -> {
                titleManager.addFavorite(token.title.id).autoDispose(this).subscribe()
            }
        }
    }

    class TitlesOverviewViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so this factory is correct only when asked for a
         * TitlesOverviewViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = TitlesOverviewViewModel(application) as T
    }
}
