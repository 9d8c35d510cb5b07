/*
 * Decides whether a pager item should draw the hit boxes of a search result.
 */
package se.synenia.media.reader.adapter

import se.synenia.media.reader.replica.ReplicaSearchBoxes

/**
 * Search hit boxes belong to one page of one issue: they are shown on the pager item of that issue
 * that holds the page, as a single page or within its spread.
 */
fun shouldShowSearchBoxesForPage(item: ReplicaAdapter.Item, searchBoxes: ReplicaSearchBoxes?): Boolean {
    // A missing result, or one with no boxes, shows on no item.
    if (searchBoxes == null || searchBoxes.searchBoxes.isEmpty()) return false
    return if (item.isPage) {
        item.sourceIssue.identifier == searchBoxes.issueIdentifier && item.page.pageNumber == searchBoxes.pageNumber
    } else {
        // Spread items match on issue and spread id, not on page number.
        item.equalsSpread(searchBoxes.issueIdentifier, searchBoxes.spreadId)
    }
}
