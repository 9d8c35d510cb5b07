/*
 * Title preview data; the adapter id is titleId widened to Long, so 42 becomes 42L.
 */
package se.synenia.media.reader.screens.adapter.items

import se.synenia.domain.model.Media

data class TitleOverviewItem(
    val titleId: Int,
    val title: String,
    val thumbnail: Media?,
    val icon: IconData? = null
): PublicationPreviewAdapterItem {
    override val id = titleId.toLong()
}
