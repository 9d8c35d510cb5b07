/*
 * Models what the title page renders: either loaded content with display flags, or an error made
 * from a no-internet cause and a text color.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

sealed class TitlePageState {
    /**
     * Every field has a default, so TitlePageData() gives no items, an empty header and all flags
     * false.
     */
    data class TitlePageData(
        val items: List<PublicationPreviewAdapterItem> = emptyList(),
        val topHeader: String = "",
        val showTopBarHeader: Boolean = false,
        val isFinished: Boolean = false,
        val isOccupied: Boolean = false
    ) : TitlePageState()

    data class TitlePageError(val cause: NoInternetCause, val textColor: Int) : TitlePageState()
}
