package se.synenia.media.reader.screens.archive.models

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

/**
 * The rows of a paged issue list as shown, and the paging state they were built from: whether the results held any
 * data, whether a page is loading, whether all pages are in, whether the last page failed, and the request.
 */
data class ArchiveItemData(
    val items: List<PublicationPreviewAdapterItem>,
    val hasDataLoaded: Boolean,
    val isLoading: Boolean,
    val isFinished: Boolean,
    val isError: Boolean,
    val request: RequestData,
)
