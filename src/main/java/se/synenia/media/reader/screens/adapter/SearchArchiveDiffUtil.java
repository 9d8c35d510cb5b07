/*
 * DiffUtil callback that compares two snapshots of preview adapter items, so a RecyclerView
 * updates only the rows that changed. Rows are matched by getId and then compared with equals. A
 * row whose loading flag or download progress changed is therefore reported as changed in place,
 * not as removed and inserted.
 */
package se.synenia.media.reader.screens.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem;

public class SearchArchiveDiffUtil extends DiffUtil.Callback {

    private final List<PublicationPreviewAdapterItem> oldItems;
    private final List<PublicationPreviewAdapterItem> newItems;

    /**
     * The new list comes first and the old list second. Both lists are copied, so later edits to
     * the caller's lists cannot shift positions while the diff runs.
     */
    public SearchArchiveDiffUtil(List<PublicationPreviewAdapterItem> newItems,
                                 List<PublicationPreviewAdapterItem> oldItems) {
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        PublicationPreviewAdapterItem oldItem = oldItems.get(oldItemPosition);
        PublicationPreviewAdapterItem newItem = newItems.get(newItemPosition);
        return Objects.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PublicationPreviewAdapterItem oldAdapterItem = oldItems.get(oldItemPosition);
        PublicationPreviewAdapterItem newAdapterItem = newItems.get(newItemPosition);
        return Objects.equals(oldAdapterItem, newAdapterItem);
    }
}
