/*
 * Callable that, each time it is invoked, calls the view model's download for the item it holds.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem

class DownloadItemAccessDenied(
    private val viewModel: TitlePageViewModel,
    private val item: PublicationPreviewBrowsableItem
): () -> Unit {
    override fun invoke() {
        viewModel.downloadItem(item)
    }
}
