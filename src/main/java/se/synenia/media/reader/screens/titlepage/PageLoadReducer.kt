/*
 * Rebuilds the title page's item list on each load. The list is a big title header with an
 * optional favorite icon, then the description as a collapsible item if there is one, then the
 * archive items. The reducer is a plain function object, so Orbit's reduce can run it against the
 * current state. Fields not named in the copy keep their values from the previous page data.
 */
package se.synenia.media.reader.screens.titlepage

import android.graphics.drawable.Drawable

import org.orbitmvi.orbit.syntax.simple.SimpleContext

import se.synenia.domain.model.Title
import se.synenia.media.reader.screens.adapter.items.BigTitleItem
import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem
import se.synenia.media.reader.screens.adapter.items.IconData
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.titlemanager.TitleManager

internal class PageLoadReducer(
    private val favorites: TitleManager.FavoriteTitles,
    private val title: Title,
    private val viewModel: TitlePageViewModel,
    private val isFavoritesSupported: Boolean,
    private val items: ArchiveItemData,
): (SimpleContext<TitlePageState>) -> TitlePageState {
    override fun invoke(context: SimpleContext<TitlePageState>): TitlePageState = context.reduce()

    private fun SimpleContext<TitlePageState>.reduce(): TitlePageState {
        // Any state that is not page data, such as an error state, is replaced by default page
        // data, so a load after an error still produces a list.
        val oldTitlePageData = state as? TitlePageState.TitlePageData ?: TitlePageState.TitlePageData()
        val itemsMutable = arrayListOf<PublicationPreviewAdapterItem>()

        val isFavorite = favorites.isFavorite(title.id)
        val favoritesIcon: Drawable? = if (isFavorite) {
            viewModel.favoriteDrawable
        }
        else {
            viewModel.notFavoriteDrawable
        }

        var iconData: IconData? = null
        // When favorites are not supported, iconData stays null and the header gets no icon.
        if (isFavoritesSupported) {
            if (isFavorite) iconData = IconData(
                favoritesIcon, Favorite.FAVORITE, viewModel.removeFavoritesContextDescription)
            else iconData = IconData(
                viewModel.notFavoriteDrawable, Favorite.NOT_FAVORITE, viewModel.addFavoritesContextDescription)
        }
        itemsMutable.add(
            BigTitleItem(title.name, 131398L, iconData)
        )

        // The description item uses the fixed id 131397, the same id SetCollapsedReducer matches
        // on to toggle it.
        if (title.description != null) itemsMutable.add(
            CollapsibleTextItem(title.description, 3, viewModel.isDescriptionCollapsed, 131397L))

        // Archive items always come after the header and description, in the order they arrive.
        itemsMutable.addAll(items.items)
        // The first two positional arguments replace the list and the title name. isOccupied is
        // true when the items are loading or in error.
        val titlePageData = oldTitlePageData.copy(
            itemsMutable,
            title.name,
            isFinished = items.isFinished,
            isOccupied = items.isLoading || items.isError,
        )
        return titlePageData
    }
}
