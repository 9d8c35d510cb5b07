/*
 * The one side effect asks to open the page of the title with the given id.
 */
package se.synenia.media.reader.screens.titlesoverview

sealed interface TitleOverviewSideEffect {
    data class OpenTitlePageEffect(val titleId: Int) : TitleOverviewSideEffect
}
