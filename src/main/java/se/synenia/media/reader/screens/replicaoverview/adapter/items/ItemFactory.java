/*
 * Turns domain issues into overview rows: the first spread of an issue becomes a FirstPageItem and
 * each later spread a SpreadItem, each carrying a bookmark and a selected flag. A separate entry
 * point builds a single first-page row for an inserted issue from its thumbnail and cached title.
 * Titles come from IssueTitleFinder or TitleCache, with an empty name when none is found.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.screens.replicaoverview.state.SpreadWithIdentifierItem;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IssueTitleFinder;

public class ItemFactory {

    /**
     * currentlyReadIssue must be non-null because equals is called on it; currentIndex counts
     * spreads in this issue, so with currentIndex 2 only the third spread of the currently read
     * issue is selected.
     */
    public static List<OverviewItem> createDisplayObjectsForIssue(Issue issue, IssueIdentifier currentlyReadIssue, int currentIndex, boolean isLoading) {
        List<SpreadWithIdentifierItem> spreads = collectSpreads(issue.getIdentifier(), issue);
        List<OverviewItem> overviewItems = new ArrayList<>();

        boolean isFirst = true;

        for (int i = 0; i < spreads.size(); i++) {
            SpreadWithIdentifierItem spreadWithIdentifierItem = spreads.get(i);
            boolean isSelected = issue.getIdentifier().equals(currentlyReadIssue) && currentIndex == i;

            Bookmark bookmark;

            // The bookmark is named after the issue's title, except for the currently read issue
            // when it has two or more parts, where each spread's bookmark is named after that
            // spread's part.
            if (!currentlyReadIssue.equals(spreadWithIdentifierItem.issue.getIdentifier())
                    || spreadWithIdentifierItem.issue.getParts().size() < 2) {
                Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue);
                bookmark = createBookmark(spreadWithIdentifierItem.issue.getIdentifier(), safeTitleName(title));
            } else {
                bookmark = createBookmark(spreadWithIdentifierItem.issue.getIdentifier(), spreadWithIdentifierItem.spread.getPart());
            }

            // Only the spread at index 0 becomes a first page and receives isLoading; an issue
            // without spreads yields an empty list.
            if (isFirst) {
                isFirst = false;
                overviewItems.add(createFirstPage(spreadWithIdentifierItem, isSelected, bookmark, isLoading));
            }
            else {
                overviewItems.add(createSpread(spreadWithIdentifierItem, isSelected, bookmark));
            }
        }

        return overviewItems;
    }

    public static OverviewItem createFirstPage(InsertIssue insertIssue) {
        Title title = TitleCache.getTitle(insertIssue.getTitleId());
        Bookmark bookmark = ItemFactory.createBookmark(insertIssue.getIssueIdentifier(), safeTitleName(title));
        // Built with page number 1, not selected, spread id -1 and the title flag on; the bookmark
        // and the shown name both use the same cached title.
        return new FirstPageItem(insertIssue.getThumbnail(), insertIssue.getIssueIdentifier(), safeTitleName(title), 1, bookmark, false, -1, true);
    }

    private static String safeTitleName(Title title) {
        return title != null ? title.getName() : "";
    }

    private static OverviewItem createSpread(SpreadWithIdentifierItem spreadWithIdentifierItem, boolean isSelected, Bookmark bookmark) {
        ReplicaSpread spread = spreadWithIdentifierItem.spread;
        // A missing page leaves its media null, which ReplicaOverviewDiffUtil compares
        // null-safely.
        Media leftPageImage = spread.getLeftPage() != null ? spread.getLeftPage().getImageMedia() : null;
        Media rightPageImage = spread.getRightPage() != null ? spread.getRightPage().getImageMedia() : null;
        return new SpreadItem(spread.getId(), spread.getFirstPageNumber(), spread.getLastPageNumber(), leftPageImage, rightPageImage, spreadWithIdentifierItem.contextIssueIdentifier, bookmark, isSelected);
    }

    private static OverviewItem createFirstPage(SpreadWithIdentifierItem spreadWithIdentifierItem, boolean isSelected, Bookmark bookmark, boolean isLoading) {
        // The first-page row shows only the right-hand page image of the issue's first spread.
        Media pageImage = spreadWithIdentifierItem.spread.getRightPageImageMedia();
        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(spreadWithIdentifierItem.issue);
        // The row takes the spread's first page number and spread id, the id being what
        // setLoadingIndicator matches against.
        return new FirstPageItem(pageImage, spreadWithIdentifierItem.issue.getIdentifier(), safeTitleName(title), spreadWithIdentifierItem.spread.getFirstPageNumber(), bookmark, isSelected, spreadWithIdentifierItem.spread.getId(), isLoading);
    }

    private static SpreadWithIdentifierItem createSpreadWithIdentifier(IssueIdentifier contextIssueIdentifier, Issue issue, ReplicaSpread spread) {
        return new SpreadWithIdentifierItem(contextIssueIdentifier, issue, spread);
    }

    private static List<SpreadWithIdentifierItem> collectSpreads(IssueIdentifier contextIssueIdentifier, Issue issue) {
        // Each spread is paired with the issue itself and with the issue's own identifier as its
        // context identifier, in the issue's spread order.
        return ArrayUtils.convert(issue.getReplicaSpreads(), spread -> createSpreadWithIdentifier(contextIssueIdentifier, issue, spread));
    }

    private static Bookmark createBookmark(IssueIdentifier issueIdentifier, String title) {
        return new Bookmark(title, issueIdentifier);
    }
}
