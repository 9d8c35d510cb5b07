/*
 * Copies the current page data with showTopBarHeader set to the hidden argument as given; any
 * state that is not page data passes through unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class ShowTopHeaderReducer(
    private val hidden: Boolean,
): (SimpleContext<TitlePageState>) -> TitlePageState {
    override fun invoke(context: SimpleContext<TitlePageState>): TitlePageState = context.reduce()

    private fun SimpleContext<TitlePageState>.reduce(): TitlePageState {
        return (state as? TitlePageState.TitlePageData)
            ?.copy(showTopBarHeader = hidden) ?: state
    }
}
