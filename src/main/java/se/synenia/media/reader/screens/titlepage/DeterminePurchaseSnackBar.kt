/*
 * Orbit intent extension that posts the purchase snack bar side effect; it neither reads nor
 * changes the title page state.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.determinePurchaseView() {
    postSideEffect(TitlePageSideEffect.DisplayPurchaseSnackBar)
}
