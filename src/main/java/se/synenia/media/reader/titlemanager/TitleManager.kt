/*
 * Declares the contract for loading titles, tracking the user's selected title and managing
 * favorite titles, mostly as RxJava Observable streams whose network results are wrapped in
 * DataResult. Favorites can be read as a snapshot, as a set of ids or as a stream. They can be
 * changed per title through calls that return a result, or replaced locally in one call. Transfer
 * first exposes a transfer list, then performs the transfer.
 */
package se.synenia.media.reader.titlemanager

import se.synenia.domain.model.FavoriteTransferList
import se.synenia.domain.model.Title
import se.synenia.domain.model.TransferredFavorites
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.api.rest.response.EmptyResponse
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import io.reactivex.rxjava3.core.Observable

interface TitleManager {

    fun clearData()

    fun loadTitles(): Observable<DataResult<List<Title>>>

    /**
     * Stream with current titles.
     */
    fun observeTitles(): Observable<List<Title>>

    fun supportsUserSelectedTitle(): Observable<Boolean>

    fun observeUserPreferredTitleOptions(): Observable<List<Title>>

    val userTitle: UserTitleSelection
    fun observeUserTitle(): Observable<UserTitleSelection>
    fun setUserTitle(titlePick: UserTitleSelection?): Observable<DataResult<List<Title>>>

    fun favoriteTitles(): FavoriteTitles
    fun favoriteTitlesIds(): Set<Int>
    fun favoriteTitlesStream(): Observable<FavoriteTitles>
    fun addFavorite(titleId: Int): Observable<DataResult<EmptyResponse>>
    fun removeFavorite(titleId: Int): Observable<DataResult<EmptyResponse>>
    fun setLocalFavorites(favoriteTitleIds: List<Int>)

    val favoritesTransferList: Observable<DataResult<FavoriteTransferList>>
    fun transferFavorites(): Observable<DataResult<TransferredFavorites>>

    data class FavoriteTitles(
        val favoriteTitleIds: List<Int> = emptyList(),
    ) {

        // Linear search over the list, so an empty list, the default, reports every id as not a
        // favorite.
        fun isFavorite(titleId: Int) = titleId in favoriteTitleIds
    }
}
