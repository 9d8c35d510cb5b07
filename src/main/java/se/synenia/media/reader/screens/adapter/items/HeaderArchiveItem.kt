/*
 * Holds a header string; @JvmOverloads lets Java callers omit dataId (0L) and autoFocusOnCreate
 * (false).
 */
package se.synenia.media.reader.screens.adapter.items

data class HeaderArchiveItem @JvmOverloads constructor(
    val headerString: String,
    private val itemId: Long,
    val dataId: Long = 0L,
    val autoFocusOnCreate: Boolean = false
): PublicationPreviewAdapterItem {
    override val id = itemId
}
