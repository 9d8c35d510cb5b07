/*
 * Binds a SpreadItem into a spread view in the overview list, passing its pages, media, issue and
 * loading state along with the dark-mode flag and the page click listener.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.replica.ReplicaOverviewSpread;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.SpreadItem;

public class PageViewHolder extends RecyclerView.ViewHolder {

    public PageViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(SpreadItem spreadItem, boolean isDarkMode, PageClickListener pageClickListener) {
        // The item view must be a ReplicaOverviewSpread; any other view makes this cast throw
        // ClassCastException.
        ReplicaOverviewSpread view = (ReplicaOverviewSpread) itemView;
        view.set(
                spreadItem.getSpreadId(),
                spreadItem.getLeftPageNumber(),
                spreadItem.getRightPageNumber(),
                spreadItem.getLeftMedia(),
                spreadItem.getRightMedia(),
                spreadItem.getIssueIdentifier(),
                isDarkMode
        );
        view.setIsLoading(spreadItem.isLoading());

        view.setPageClickListener(pageClickListener);
    }

}
