/*
 * Lists the actions the titles overview screen sends to its view model, from loading and retry to
 * opening titles and tapping favorite icons.
 */
package se.synenia.media.reader.screens.titlesoverview

sealed class TitlesOverviewViewAction {
    object ViewLoaded : TitlesOverviewViewAction()
    object Retry : TitlesOverviewViewAction()
    data class TitleClickedLoaded(val titleId: Int) : TitlesOverviewViewAction()
    data class IconClick(val itemId: Long, val token: Any) : TitlesOverviewViewAction()
    data class LaunchTitlePageRequest(val titleId: Int) : TitlesOverviewViewAction()
}
