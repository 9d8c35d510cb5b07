/*
 * File-private counterpart of handleIssueLogin that posts the same login side effect. The retry
 * callback runs only when the action is invoked, and only this file can call the function.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

private suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.handleIssueLoginRunnable(
    retryCallback: () -> Unit
) {
    postSideEffect(TitlePageSideEffect.Login { retryCallback() })
}
