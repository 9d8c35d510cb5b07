package se.synenia.media.reader.screens.adapter.items

/**
 * The progress row at the end of a list while its next page loads.
 */
class LoadingArchiveItem : PublicationPreviewAdapterItem {
    /**
     * Fixed id, so every loading row shares one identity, as the retry row does.
     */
    override val id = 129995L
}
