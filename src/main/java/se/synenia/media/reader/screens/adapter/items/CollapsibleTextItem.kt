/*
 * Holds text, a row count and a collapsed flag; the adapter id is itemId.
 */
package se.synenia.media.reader.screens.adapter.items

data class CollapsibleTextItem(
    val text: String,
    val rows: Int,
    val isCollapsed: Boolean,
    val itemId: Long
): PublicationPreviewAdapterItem {
    override val id = itemId
}
