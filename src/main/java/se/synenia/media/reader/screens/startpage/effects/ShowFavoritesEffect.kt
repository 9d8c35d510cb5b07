/*
 * Carries the ids of newly added favorites; the count is the list size, so [3, 7] gives 2.
 */
package se.synenia.media.reader.screens.startpage.effects

data class ShowFavoritesEffect(val newFavoritesIds: List<Int>) {
    val newFavoritesCount: Int
        get() = newFavoritesIds.size
}
