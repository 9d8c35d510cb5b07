/*
 * Carries a title's text and optional icon; its adapter id mirrors itemId.
 */
package se.synenia.media.reader.screens.adapter.items

data class BigTitleItem(
    val text: String,
    val itemId: Long,
    val icon: IconData? = null
): PublicationPreviewAdapterItem {
    override val id = itemId
}
