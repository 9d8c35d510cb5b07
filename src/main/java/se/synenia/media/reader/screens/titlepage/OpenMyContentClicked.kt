/*
 * Posts a side effect asking the screen to open the my-content page; state stays unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.openMyContentClicked() =
    postSideEffect(TitlePageSideEffect.OpenMyContentPageEffect)
