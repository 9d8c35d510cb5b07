/*
 * Orbit intent extension that posts the subscription dialog side effect and leaves the title page
 * state untouched.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.handleIssueSubscription() {
    postSideEffect(TitlePageSideEffect.DisplaySubscriptionDialog)
}
