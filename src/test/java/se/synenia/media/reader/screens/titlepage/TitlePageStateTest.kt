/*
 * Runs TitlePageState through an orbit Container on Dispatchers.Default, without Android. The
 * setCollapsed and showTopHeader intents are sent in one orbit and joined, and the state is then
 * read from stateFlow. A second orbit with updateError turns the page into a TitlePageError.
 */
package se.synenia.media.reader.screens.titlepage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.orbitmvi.orbit.Container
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem

/**
 * The title page's state as its intents change it: the description row collapses by its id, the top bar title shows
 * once the list header is scrolled away, and a load error replaces the page.
 */
class TitlePageStateTest {

    @Test
    fun intentsChangeThePageState() = runBlocking {
        val description = CollapsibleTextItem("About the paper", 3, true, 131397L)
        val other = CollapsibleTextItem("Other", 3, true, 5L)
        // The container starts from TitlePageData holding the two rows in this order.
        val container = Container<TitlePageState, TitlePageSideEffect>(
            TitlePageState.TitlePageData(items = listOf(description, other)), CoroutineScope(Dispatchers.Default))

        container.orbit {
            // The item is matched by its id, so only description changes and other keeps its
            // collapsed state.
            setCollapsed(131397L, false)
            showTopHeader(true)
        }.join()
        val page = container.stateFlow.value as TitlePageState.TitlePageData
        assertEquals(listOf(description.copy(isCollapsed = false), other), page.items)
        assertEquals(true, page.showTopBarHeader)

        container.orbit { updateError(NoInternetCause.NO_INTERNET, 7) }.join()
        // The error state replaces the data state entirely, so it is compared as one whole value.
        assertEquals(TitlePageState.TitlePageError(NoInternetCause.NO_INTERNET, 7), container.stateFlow.value)
    }
}
