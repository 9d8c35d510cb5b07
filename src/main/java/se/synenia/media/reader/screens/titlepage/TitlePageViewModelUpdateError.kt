/*
 * Defined as an extension on Orbit's SimpleSyntax, so it only runs inside an intent, where it
 * applies UpdateErrorReducer to TitlePageState with the no-internet cause and tab bar tint.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

import se.synenia.media.reader.event.net.NoInternetCause

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.updateError(
        error: NoInternetCause,
        tabBarTintColor: Int
) = reduce(UpdateErrorReducer(error, tabBarTintColor))
