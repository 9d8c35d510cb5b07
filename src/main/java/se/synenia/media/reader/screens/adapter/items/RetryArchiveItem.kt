/*
 * Holds a no-internet cause and the retry text color; its id is constant for every instance.
 */
package se.synenia.media.reader.screens.adapter.items

import androidx.annotation.ColorInt
import se.synenia.media.reader.event.net.NoInternetCause

data class RetryArchiveItem(
    val errorCause: NoInternetCause,
    @ColorInt val retryTextColor: Int
): PublicationPreviewAdapterItem {
    override val id = 129994L
}
