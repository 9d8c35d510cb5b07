/*
 * Orbit intent extension that posts the close page side effect and changes no title page state.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.closePage() {
    postSideEffect(TitlePageSideEffect.ClosePageEffect)
}
