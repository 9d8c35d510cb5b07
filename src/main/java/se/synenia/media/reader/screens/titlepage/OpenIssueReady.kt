/*
 * Turns a ready-to-open issue into a one-shot side effect for the screen to handle. The effect
 * carries the context issue identifier, the issue, and the part, article and page to open; state
 * is left unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.openIssueReady(
    contextIssueIdentifier: IssueIdentifier,
    issue: Issue, partId: Int, articleId: Int, pageNr: Int
) {
    postSideEffect(
        TitlePageSideEffect.OpenIssueEffect(
            contextIssueIdentifier,
            issue,
            partId,
            articleId,
            pageNr
        )
    )
}
