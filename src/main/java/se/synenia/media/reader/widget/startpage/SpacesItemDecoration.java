package se.synenia.media.reader.widget.startpage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adding offset to cells for spacing them in a RecyclerView.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offset in pixels applied to both sides of every item. This value replaces, and is not added
     * to, the outer side of the first and last items.
     */
    private int horizontalSpace;
    private int horizontalEdgeSpace;

    /**
     * Constructing ItemDecoration.
     * @param spaceBetweenItems Number of pixels to offset each side of a cell.
     * @param horizontalEdgeSpace Number of pixels to offset leading and trailing cell.
     */
    public SpacesItemDecoration(int spaceBetweenItems, int horizontalEdgeSpace) {
        this.horizontalSpace = spaceBetweenItems;
        this.horizontalEdgeSpace = horizontalEdgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = horizontalSpace;
        outRect.right = horizontalSpace;

        // Use the edge space on the outer side of the first and last item
        int itemPosition = parent.getChildAdapterPosition(view);
        // In a single-item list, only the left side gets the edge space, because the else-if stops
        // the right side from being set.
        if (itemPosition == 0) { // first item
            outRect.left = horizontalEdgeSpace;
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) { // last item
            outRect.right = horizontalEdgeSpace;
        }
    }
}
