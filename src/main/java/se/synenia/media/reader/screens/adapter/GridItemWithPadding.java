/*
 * Spaces the cells of a RecyclerView grid by filling in the offsets of each cell. Cells get 4dp on
 * every side by default. Two view types differ: type 8 has a 3dp bottom, and type 9 has a 3dp top
 * and an 8dp bottom. All dp values go through ViewUtils.dpToPx on each call.
 */
package se.synenia.media.reader.screens.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.utils.ViewUtils;

public final class GridItemWithPadding extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        // The super call zeroes the rect, so a view that returns early gets no offsets.
        super.getItemOffsets(rect, view, recyclerView, state);
        int dpToPx = ViewUtils.dpToPx(4);
        int position = recyclerView.getChildAdapterPosition(view);
        // The position is -1 for a view with no adapter position, such as one being removed.
        if (position == -1) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType == 8) {
                int dpToPx2 = ViewUtils.dpToPx(3);
                rect.left = dpToPx;
                rect.right = dpToPx;
                rect.top = dpToPx;
                rect.bottom = dpToPx2;
                return;
            }
            if (itemViewType == 9) {
                int dpToPx3 = ViewUtils.dpToPx(3);
                int dpToPx4 = ViewUtils.dpToPx(8);
                rect.left = dpToPx;
                rect.right = dpToPx;
                rect.top = dpToPx3;
                rect.bottom = dpToPx4;
                return;
            }
        }
        // This default also applies when the adapter is null or the view type is anything other
        // than 8 or 9.
        rect.left = dpToPx;
        rect.right = dpToPx;
        rect.top = dpToPx;
        rect.bottom = dpToPx;
    }
}
