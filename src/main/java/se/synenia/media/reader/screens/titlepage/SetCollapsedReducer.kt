/*
 * Sets the collapsed flag on matching collapsible text items in the page data list and leaves
 * every other item as it is.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleContext

import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem

internal class SetCollapsedReducer(
    private val id: Long,
    private val collapsed: Boolean,
): (SimpleContext<TitlePageState>) -> TitlePageState {
    override fun invoke(context: SimpleContext<TitlePageState>): TitlePageState = context.reduce()

    private fun SimpleContext<TitlePageState>.reduce(): TitlePageState {
        // Only page data holds items, so an error or any other state is returned unchanged.
        return when (val oldTitlePageData = state) {
            is TitlePageState.TitlePageData -> {
                oldTitlePageData.copy(
                    items = oldTitlePageData.items.map {
                        // An item must be a CollapsibleTextItem and have a matching id to change.
                        // For example, passing 131397 toggles the description added on load.
                        return@map if (it is CollapsibleTextItem && it.itemId == id) {
                            it.copy(isCollapsed = collapsed,)
                        }
                        else it
                    })
            }
            else -> oldTitlePageData
        }
    }
}
