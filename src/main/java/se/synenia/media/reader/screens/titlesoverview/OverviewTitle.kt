/*
 * One row of the titles overview, where thumbnail may be null and favorite defaults to NoFavorite.
 */
package se.synenia.media.reader.screens.titlesoverview

import se.synenia.domain.model.Media

data class OverviewTitle(
        val titleId: Int,
        val displayName: String,
        val thumbnail: Media?,
        val favorite: Favorite = Favorite.NoFavorite,
)
