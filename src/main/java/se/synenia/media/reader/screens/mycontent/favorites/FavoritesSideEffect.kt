/*
 * One-time effects the fragment acts on, such as opening a title page.
 */
package se.synenia.media.reader.screens.mycontent.favorites

sealed interface FavoritesSideEffect {
    data class OpenTitlePageEffect(val titleId: Int) : FavoritesSideEffect
}
