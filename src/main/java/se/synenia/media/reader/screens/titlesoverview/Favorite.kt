/*
 * Either no favorite information, or a favorite flag paired with an untyped token.
 */
package se.synenia.media.reader.screens.titlesoverview

sealed class Favorite {
    object NoFavorite: Favorite()
    data class FavoriteData(val isFavorite: Boolean, val token: Any): Favorite()
}
