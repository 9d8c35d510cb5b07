/*
 * Actions the fragment posts to the view model. IconClick carries the adapter item id and the
 * token from that item's icon.
 */
package se.synenia.media.reader.screens.mycontent.favorites

sealed class FavoritesViewAction {
    object ViewLoaded : FavoritesViewAction()

    object Retry : FavoritesViewAction()

    data class TitleClickedLoaded(val titleId: Int) : FavoritesViewAction()

    data class IconClick(val itemId: Long, val token: Any) : FavoritesViewAction()

    data class LaunchTitlePageRequest(val titleId: Int) : FavoritesViewAction()
}
