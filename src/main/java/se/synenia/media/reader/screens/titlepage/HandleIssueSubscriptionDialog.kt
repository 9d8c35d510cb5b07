/*
 * File-private Orbit intent extension that posts the subscription dialog side effect without
 * touching the title page state.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

private suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.handleIssueAccessDenied() {
    postSideEffect(TitlePageSideEffect.DisplaySubscriptionDialog)
}
