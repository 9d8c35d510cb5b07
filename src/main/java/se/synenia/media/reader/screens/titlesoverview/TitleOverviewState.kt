/*
 * Titles overview state holds the listed titles plus a no-internet error, which is null when there
 * is none.
 */
package se.synenia.media.reader.screens.titlesoverview

import se.synenia.media.reader.event.net.NoInternetCause

data class TitleOverviewState(
        val titles: List<OverviewTitle>,
        val error: NoInternetCause? = null
)
