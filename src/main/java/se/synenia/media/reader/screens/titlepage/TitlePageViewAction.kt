/*
 * Models the events a title page screen reports as a sealed interface, so a when-expression over
 * them can be checked for exhaustiveness.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem
import se.synenia.media.reader.screens.adapter.items.RemovableItem

sealed interface TitlePageViewAction {
    data class IsListHeaderHidden(val isHidden: Boolean) : TitlePageViewAction
    object ViewLoaded : TitlePageViewAction
    /**
     * Variants with no payload are singleton objects, so each one is a single shared instance.
     */
    object ReachedBottomOfPage : TitlePageViewAction
    object BackPressed : TitlePageViewAction
    data class CollapseTextAction(val id: Long, val isCollapsed: Boolean) : TitlePageViewAction
    data class ItemClickAction(val item: PublicationPreviewBrowsableItem) : TitlePageViewAction
    data class DownloadClickAction(val item: PublicationPreviewBrowsableItem) : TitlePageViewAction
    data class DeleteClickAction(val item: RemovableItem) : TitlePageViewAction
    /**
     * The token is typed Any, so any handler must cast it or compare it itself.
     */
    data class IconClickAction(val itemId: Long, val token: Any) : TitlePageViewAction
    object RetryClickAction : TitlePageViewAction
    object ReloadPageClickAction : TitlePageViewAction
    object OpenMyContentClickAction : TitlePageViewAction
}
