/*
 * Orbit intent extension that posts a login side effect. Its lambda wraps the retry callback, so
 * the callback runs only when that action is invoked, not when it is posted.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.handleIssueLogin(
    retryCallback: () -> Unit
) {
    postSideEffect(TitlePageSideEffect.Login { retryCallback() })
}
