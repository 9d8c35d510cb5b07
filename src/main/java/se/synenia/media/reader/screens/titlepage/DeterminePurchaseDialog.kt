/*
 * Orbit intent extension that asks the title page to show a purchase dialog. It posts a single
 * side effect carrying the issue identifier, the optional thumbnail, the name and the retry
 * callback, and it leaves the state unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.determinePurchaseDialog(
    issueIdentifier: IssueIdentifier,
    thumbnail: Media?,
    name: String,
    retryCallback: () -> Unit
) {
    postSideEffect(
        TitlePageSideEffect.DisplayPurchaseDialog(
            issueIdentifier,
            thumbnail,
            name,
            retryCallback)
    )
}
