/*
 * Decides whether a set of search boxes belongs on a replica item, the check ReplicaPagerAdapter
 * makes before passing boxes to a spread fragment.
 */
package se.synenia.media.reader.adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;

import kotlin.jvm.internal.Intrinsics;

public final class SearchBoxHelperKt {
    /**
     * True only when boxes exist, their issue identifier matches the item's source issue by areEqual,
     * and the boxes' page falls on the item. A page item is tested by its page, otherwise by its
     * spread.
     */
    public static final boolean shouldShowSearchBoxesForPage(@NotNull ReplicaAdapter.Item item, @Nullable ReplicaSearchBoxes searchBoxes) {
        return searchBoxes != null && Intrinsics.areEqual(searchBoxes.getIssueIdentifier(), item.sourceIssue != null ? item.sourceIssue.getIdentifier() : null) && (item.page != null ? pageHasSearchBoxes(item.page, searchBoxes) : spreadHasSearchBoxes(item.spread, searchBoxes));
    }

    private static final boolean pageHasSearchBoxes(ReplicaPage page, ReplicaSearchBoxes searchBoxes) {
        boolean hasSearchBoxes;
        // An exact page-number match; for example, boxes on page 12 match only the page numbered
        // 12.
        if (page.getPageNumber() == searchBoxes.getPageNumber()) {
            hasSearchBoxes = true;
        } else {
            hasSearchBoxes = false;
        }

        return hasSearchBoxes;
    }

    /**
     * A null spread never matches.
     */
    private static final boolean spreadHasSearchBoxes(ReplicaSpread spread, ReplicaSearchBoxes searchBoxes) {
        boolean hasSearchBoxes = false;
        if (spread == null) {
            return false;
        } else {
            int spreadFirstPage = spread.getFirstPageNumber();
            int spreadLastPage = spread.getLastPageNumber();
            int searchBoxesPage = searchBoxes.getPageNumber();
            // The range is inclusive at both ends, so a spread of pages 4 to 5 matches boxes on
            // page 4 or 5 but not on page 6.
            if (spreadFirstPage <= searchBoxesPage && searchBoxesPage <= spreadLastPage) {
                hasSearchBoxes = true;
            }

            return hasSearchBoxes;
        }
    }
}
