/*
 * Row model for one title shown in the favorites list.
 */
package se.synenia.media.reader.screens.mycontent.favorites

import se.synenia.domain.model.Media

data class OverviewTitle(
    val titleId: Int,
    val displayName: String,
    val thumbnail: Media?,
    val favorite: Favorite = Favorite.NoFavorite
)
