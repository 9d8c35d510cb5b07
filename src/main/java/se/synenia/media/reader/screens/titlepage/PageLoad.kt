/*
 * Handles a page load by passing the favorites, title, view model, favorites flag and loaded
 * archive items to a PageLoadReducer, which rebuilds the title page state inside Orbit's reduce.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

import se.synenia.domain.model.Title
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.titlemanager.TitleManager

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.pageLoad(
    favorites: TitleManager.FavoriteTitles,
    title: Title,
    viewModel: TitlePageViewModel,
    isFavoritesSupported: Boolean,
    items: ArchiveItemData,
) = reduce(PageLoadReducer(favorites, title, viewModel, isFavoritesSupported, items))
