package se.synenia.media.reader.screens.archive.models

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

/**
 * One state of an archive list: its rows and where its paging stands.
 */
data class ArchiveItemData(
    val items: List<PublicationPreviewAdapterItem>,
    val hasDataLoaded: Boolean,
    val isLoading: Boolean,
    val isFinished: Boolean,
    val isError: Boolean,
    val request: RequestData
)
