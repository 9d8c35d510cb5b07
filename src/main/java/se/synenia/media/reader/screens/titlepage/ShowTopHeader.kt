/*
 * Sets the page data's top bar header flag to the given hidden value.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.showTopHeader(hidden: Boolean) =
    reduce(ShowTopHeaderReducer(hidden))
