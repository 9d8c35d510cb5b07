/*
 * Tells DiffUtil how two lists of overview items differ, so the adapter updates only the rows that
 * changed. areItemsTheSame decides identity from stable keys, and for rows judged the same,
 * areContentsTheSame then decides whether they need rebinding. Items of different classes never
 * match in either check.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem;

public class ReplicaOverviewDiffUtil extends DiffUtil.Callback {
    private List<OverviewItem> oldItems;
    private List<OverviewItem> newItems;

    /**
     * The new list comes first; both lists are copied, so later changes to the caller's lists
     * cannot shift positions during the diff.
     */
    public ReplicaOverviewDiffUtil(List<OverviewItem> newList, List<OverviewItem> oldList) {
        this.oldItems = new ArrayList<>(oldList);
        this.newItems = new ArrayList<>(newList);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        OverviewItem oldItem = oldItems.get(oldItemPosition);
        OverviewItem newItem = newItems.get(newItemPosition);

        if (oldItem instanceof FirstPageItem && newItem instanceof FirstPageItem) {
            FirstPageItem oldFirstPageItem = (FirstPageItem) oldItem;
            FirstPageItem newFirstPageItem = (FirstPageItem) newItem;

            // The image is compared by reference, so a different Media instance with equal content
            // still counts as changed and the row is rebound; isSelected, name and bookmark are
            // not part of this comparison.
            return oldFirstPageItem.getIssueIdentifier().equals(newFirstPageItem.getIssueIdentifier())
                    && oldFirstPageItem.getPageNumber() == newFirstPageItem.getPageNumber()
                    && oldFirstPageItem.getImage() == newFirstPageItem.getImage()
                    && oldFirstPageItem.isExpanded() == newFirstPageItem.isExpanded()
                    && oldFirstPageItem.showTitle() == newFirstPageItem.showTitle()
                    && oldFirstPageItem.isLoading() == newFirstPageItem.isLoading();

        } else if (oldItem instanceof SpreadItem && newItem instanceof SpreadItem) {
            SpreadItem oldSpreadItem = (SpreadItem) oldItem;
            SpreadItem newSpreadItem = (SpreadItem) newItem;

            // Media is compared with Objects.equals here, so either side may be null, as happens
            // for a spread without a left or right page.
            return oldSpreadItem.getLeftPageNumber() == newSpreadItem.getLeftPageNumber()
                    && oldSpreadItem.getRightPageNumber() == newSpreadItem.getRightPageNumber()
                    && Objects.equals(oldSpreadItem.getLeftMedia(), newSpreadItem.getLeftMedia())
                    && Objects.equals(oldSpreadItem.getRightMedia(), newSpreadItem.getRightMedia())
                    && oldSpreadItem.isLoading() == newSpreadItem.isLoading();
        }

        // Also reached when the old and new items are of different classes, e.g. a first page
        // replaced by a spread at the same position.
        return false;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        OverviewItem oldItem = oldItems.get(oldItemPosition);
        OverviewItem newItem = newItems.get(newItemPosition);

        if (oldItem instanceof FirstPageItem && newItem instanceof FirstPageItem) {
            FirstPageItem oldFirstPageItem = (FirstPageItem) oldItem;
            FirstPageItem newFirstPageItem = (FirstPageItem) newItem;

            // A first-page row keeps its identity while its issue and page number stay the same;
            // for example page 1 of the same issue remains the same row when only loading or
            // expansion changes.
            return oldFirstPageItem.getIssueIdentifier().equals(newFirstPageItem.getIssueIdentifier())
                    && oldFirstPageItem.getPageNumber() == newFirstPageItem.getPageNumber();

        } else if (oldItem instanceof SpreadItem && newItem instanceof SpreadItem) {
            SpreadItem oldSpreadItem = (SpreadItem) oldItem;
            SpreadItem newSpreadItem = (SpreadItem) newItem;

            // Spread rows are keyed by issue and spread id, so page numbers may change without the
            // row being treated as removed and inserted.
            return oldSpreadItem.getIssueIdentifier().equals(newSpreadItem.getIssueIdentifier())
                    && oldSpreadItem.getSpreadId() == newSpreadItem.getSpreadId();
        }

        return false;
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
