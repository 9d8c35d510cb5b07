/*
 * Shows a list of overview items in a RecyclerView with one row per item. SpreadItem entries
 * become spread rows held by PageViewHolder, and every other item becomes an issue-info row held
 * by ReplicaOverviewViewHolder. The list is replaced as a whole through setItems, which uses
 * ReplicaOverviewDiffUtil to turn the old and new lists into row updates. Clicks and show/hide
 * requests from rows pass through two internal listeners. These forward them to whatever outside
 * listener is set at that moment, so outside listeners may be set or swapped at any time, even
 * after rows are bound.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.replica.ReplicaOverviewSpread;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.OverviewItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem;
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageClickListener;
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageViewHolder;
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.ReplicaOverviewViewHolder;

public class ReplicaOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for the show/hide requests raised from issue-info rows; each call carries the issue
     * that the row belongs to.
     */
    public interface IssueHandlerListener {
        void hideIssues(IssueIdentifier issueIdentifier);
        void showIssues(IssueIdentifier issueIdentifier);
    }

    /**
     * Current rows in display order; only setItems replaces its contents, and every position the
     * adapter reads refers to this list.
     */
    private final List<OverviewItem> items = new ArrayList<>();
    private IssueHandlerListener issueHandlerListener;
    private PageClickListener pageClickListener;

    private static final int VIEW_TYPE_REPLICA_PAGE = 1;
    private static final int VIEW_TYPE_REPLICA_ISSUE_INFO = 2;

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a SpreadItem, such as a FirstPageItem, is given the issue-info view
        // type.
        OverviewItem item = items.get(position);
        if (item instanceof SpreadItem) {
            return VIEW_TYPE_REPLICA_PAGE;
        }
        return VIEW_TYPE_REPLICA_ISSUE_INFO;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, which onCreateViewHolder picked from
        // getItemViewType, so the cast of the item at the same position matches as long as every
        // non-spread item is a FirstPageItem.
        if (holder instanceof PageViewHolder) {
            SpreadItem spreadItem = (SpreadItem) items.get(position);
            ((PageViewHolder) holder).bind(spreadItem, spreadItem.isSelected(), internalPageClickListener);
        } else if (holder instanceof ReplicaOverviewViewHolder) {
            FirstPageItem firstPageItem = (FirstPageItem) items.get(position);
            ((ReplicaOverviewViewHolder) holder).bind(firstPageItem, firstPageItem.isSelected(), showHideIssueListener, internalPageClickListener);
        }
    }

    /**
     * Handed to every bound row in place of pageClickListener itself; rows keep this stable
     * reference, and each click reads the outer listener current at that moment, dropping the
     * click when none is set.
     */
    private PageClickListener internalPageClickListener = new PageClickListener() {
        @Override
        public void onPageClick(IssueIdentifier issueIdentifier, int spreadIndex, int pageIndex) {
            if (pageClickListener != null) {
                pageClickListener.onPageClick(issueIdentifier, spreadIndex, pageIndex);
            }
        }
    };
    /**
     * Same forwarding as for page clicks: show/hide requests reach issueHandlerListener only if
     * one is set when the row is tapped.
     */
    private ReplicaOverviewViewHolder.ShowHideClickListener showHideIssueListener = new ReplicaOverviewViewHolder.ShowHideClickListener() {
        @Override
        public void hideIssues(IssueIdentifier issueIdentifier) {
            if (issueHandlerListener != null) {
                issueHandlerListener.hideIssues(issueIdentifier);
            }
        }

        @Override
        public void showIssues(IssueIdentifier issueIdentifier) {
            if (issueHandlerListener != null) {
                issueHandlerListener.showIssues(issueIdentifier);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any view type other than the issue-info one, unknown values included, gets the spread
        // layout and a PageViewHolder.
        if (viewType == VIEW_TYPE_REPLICA_ISSUE_INFO) {
            view = layoutInflater.inflate(R.layout.item_replica_issue_title, parent, false);
            return new ReplicaOverviewViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.replica_overview_spread, parent, false);
            return new PageViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof PageViewHolder) {
            // The cast relies on the spread layout's root view being a ReplicaOverviewSpread;
            // recycle() lets it release what it held before the holder is reused for another
            // spread.
            ReplicaOverviewSpread spread = (ReplicaOverviewSpread) holder.itemView;
            spread.recycle();
        }
    }

    public void setItems(List<OverviewItem> newItems) {
        // The callback takes the new list first and the old one second, matching
        // ReplicaOverviewDiffUtil's constructor order; the callback copies both lists for its own
        // use.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ReplicaOverviewDiffUtil(newItems, items));
        diffResult.dispatchUpdatesTo(this);

        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null for a position outside 0 to size minus 1 instead of throwing, e.g. for -1, or
     * for 0 on an empty adapter.
     */
    public OverviewItem getItemAt(int pagePosition) {
        OverviewItem item = null;
        if (pagePosition >= 0 && pagePosition < items.size()) {
            item = items.get(pagePosition);
        }
        return item;
    }

    public void setIssueHandlerListener(IssueHandlerListener issueHandlerListener) {
        this.issueHandlerListener = issueHandlerListener;
    }

    public void setPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }
}
