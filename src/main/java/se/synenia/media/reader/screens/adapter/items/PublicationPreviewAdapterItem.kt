package se.synenia.media.reader.screens.adapter.items

/**
 * A row of PublicationPreviewAdapter; the id is the row's stable identity across list updates.
 */
interface PublicationPreviewAdapterItem {
    val id: Long
}
