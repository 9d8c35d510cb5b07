package se.synenia.media.reader.screens.adapter.items

/**
 * The loading row at the end of a list while the next page is fetched; every one shares one id.
 */
class LoadingArchiveItem : PublicationPreviewAdapterItem {
    override val id = 129993L

    override fun equals(other: Any?) = other is LoadingArchiveItem

    override fun hashCode() = id.hashCode()
}
