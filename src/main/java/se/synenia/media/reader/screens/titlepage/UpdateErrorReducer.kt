/*
 * Replaces any current state with an error state that holds the no-internet cause and the tab bar
 * tint color, so loaded items are dropped and the old state is never read.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleContext

import se.synenia.media.reader.event.net.NoInternetCause

internal class UpdateErrorReducer(
    private val error: NoInternetCause,
    private val tabBarTintColor: Int,
): (SimpleContext<TitlePageState>) -> TitlePageState {
    override fun invoke(context: SimpleContext<TitlePageState>): TitlePageState = context.reduce()

    private fun SimpleContext<TitlePageState>.reduce(): TitlePageState {
        return TitlePageState.TitlePageError(error, tabBarTintColor)
    }
}
