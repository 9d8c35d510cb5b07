/*
 * Callable that, each time it is invoked, repeats the view model's item click for the item it
 * holds.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem

class OpenIssueAccessDenied(
    private val viewModel: TitlePageViewModel,
    private val item: PublicationPreviewBrowsableItem
): () -> Unit {
    override fun invoke() {
        viewModel.itemClick(item)
    }
}
