/*
 * Defines the one-off actions the title page can ask its host to perform. These are closing,
 * navigating to content or an issue, logging in, and showing subscription or purchase prompts.
 * Objects carry no data, while data classes carry what the handler needs.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media

sealed interface TitlePageSideEffect {
    object ClosePageEffect : TitlePageSideEffect

    object OpenMyContentPageEffect : TitlePageSideEffect

    data class OpenIssueEffect(
        val contextIssueIdentifier: IssueIdentifier,
        val issue: Issue,
        val partId: Int,
        val articleId: Int,
        val pageNr: Int
    ) : TitlePageSideEffect

    /**
     * Holds a Runnable for the handler to invoke once login is done.
     */
    data class Login(val retryCallback: Runnable) : TitlePageSideEffect

    object DisplaySubscriptionDialog : TitlePageSideEffect

    /**
     * The thumbnail may be null, so whoever shows the dialog must cope with a missing image.
     */
    data class DisplayPurchaseDialog(
        val issueIdentifier: IssueIdentifier,
        val thumbnail: Media?,
        val name: String,
        val retryCallback: () -> Unit
    ) : TitlePageSideEffect

    object DisplayPurchaseSnackBar : TitlePageSideEffect
}
