/*
 * Decorates the vendors list so that its bulk action row stays reachable. When the first visible
 * child is not a VendorsHeaderHolder, a separate copy of that row is laid out and drawn over the
 * top of the list, with a separator beneath it. getItemOffsets reserves space below the in-list
 * bulk action row, onDraw paints that row's separator, and onDrawOver draws the pinned copy. Every
 * size, the paint, the view type and the holder come from lazies, each computed on first use from
 * the list's resources or the view model and reused afterwards.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class VendorsBulkActionDecoration extends RecyclerView.ItemDecoration {
    @NotNull
    public final ThemeResources config;
    @NotNull
    public final IabVendorsAdapter.OnVendorClickListener listener;
    @NotNull
    public final Lazy sidePaddingLazy;
    @NotNull
    public final Lazy bulkActionMarginEnd;
    /**
     * Read once on first use. Later changes to the view model's selectable vendors do not change
     * whether the pinned row is drawn.
     */
    @NotNull
    public final Lazy bulkActionHiddenLazy;
    /**
     * Holds the single BulkActionHolder used for the pinned copy. Its view is never added to the
     * list; onDrawOver measures, lays out and draws it.
     */
    @NotNull
    public final Lazy bulkActionHolder;
    /**
     * Compared against each child's view type to find the in-list bulk action row. Like the hidden
     * flag, it is fixed at its first read.
     */
    @NotNull
    public final Lazy bulkActionViewType;
    @NotNull
    public final Lazy dividerPaint;
    @NotNull
    public final Lazy itemHeight;
    @NotNull
    public final Lazy separatorMarginBottom;
    @NotNull
    public final Lazy separatorMarginHorizontal;
    @NotNull
    public final Lazy separatorHeight;
    /**
     * Stays true until onDrawOver first uses the holder, so updateBulkState(true) runs only once.
     */
    public boolean isFirstBind;

    public VendorsBulkActionDecoration(@NotNull RecyclerView recyclerView, @NotNull VendorsViewModel consentViewModel2, @NotNull ThemeResources themeResources, @NotNull IabVendorsAdapter.OnVendorClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.config = themeResources;
        this.listener = listener;
        this.sidePaddingLazy = (Lazy) LazyKt.lazy(new SidePaddingProvider(recyclerView));
        this.bulkActionMarginEnd = (Lazy) LazyKt.lazy(new BulkActionMarginEndProvider(recyclerView));
        this.bulkActionHiddenLazy = (Lazy) LazyKt.lazy(new BulkActionHiddenProvider(consentViewModel2));
        // The holder and paint factories read config and listener from this decoration, and both
        // fields are assigned above; the factories run only when their lazy is first read.
        this.bulkActionHolder = (Lazy) LazyKt.lazy(new BulkActionHolderFactory(recyclerView, consentViewModel2, this));
        this.bulkActionViewType = (Lazy) LazyKt.lazy(new BulkActionViewTypeProvider(consentViewModel2));
        this.dividerPaint = (Lazy) LazyKt.lazy(new DividerPaintFactory(recyclerView, this));
        this.itemHeight = (Lazy) LazyKt.lazy(new ItemHeightProvider(recyclerView));
        this.separatorMarginBottom = (Lazy) LazyKt.lazy(new SeparatorBottomMarginProvider(recyclerView));
        this.separatorMarginHorizontal = (Lazy) LazyKt.lazy(new SeparatorHorizontalMarginProvider(recyclerView));
        this.separatorHeight = (Lazy) LazyKt.lazy(new SeparatorHeightProvider(recyclerView));
        this.isFirstBind = true;
    }

    @Override
    public final void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        // Reserve room below the bulk action row for its separator
        if (recyclerView.getChildViewHolder(view).getItemViewType() == ((Number) this.bulkActionViewType.getValue()).intValue()) {
            float separatorHeight = getSeparatorHeight();
            // rect.set replaces whatever super set. The bottom offset is the separator height plus
            // its bottom margin, truncated to int, so 1.5 plus 8.0 gives 9 px.
            rect.set(0, 0, 0, (int) (((Number) this.separatorMarginBottom.getValue()).floatValue() + separatorHeight));
        }
    }

    @Override
    public final void onDraw(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The adapter's last position bounds the loop, so nothing is drawn when there is no
        // adapter or it is empty.
        Integer lastIndex = null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            lastIndex = adapter.getItemCount() - 1;
        }
        if (lastIndex == null) return;
        int lastPosition = lastIndex.intValue();
        int index = 0;
        if (lastPosition < 0) return;
        // Walks the visible children from index 0 and draws a separator under the first child with
        // the bulk action view type, then stops. getChildAt returns null past the last child,
        // which also ends the walk.
        while (true) {
            int nextIndex = index + 1;
            View view = recyclerView.getChildAt(index);
            if (view == null) return;
            if (recyclerView.getChildViewHolder(view).getItemViewType() == ((Number) this.bulkActionViewType.getValue()).intValue()) {
                // The separator runs from the horizontal margin to the width minus that margin,
                // with both ends shifted right by the side padding. It spans from the row's bottom
                // down by the separator height.
                float left = this.getSeparatorMarginHorizontal() + (float)this.getSidePadding();
                float top = view.getBottom();
                float right = (float)view.getWidth() - this.getSeparatorMarginHorizontal() + (float)this.getSidePadding();
                float bottom = view.getBottom();
                canvas.drawRect(left, top, right, bottom + this.getSeparatorHeight(), (Paint)this.dividerPaint.getValue());
                return;
            }
            if (index == lastPosition) break;
            index = nextIndex;
        }
    }

    @Override
    public final void onDrawOver(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, recyclerView, state);
        // Nothing is pinned when there are no selectable vendors, or when the header is the first
        // visible child.
        if (((Boolean)this.bulkActionHiddenLazy.getValue()).booleanValue()) {
            return;
        }
        if (recyclerView.getChildViewHolder(recyclerView.getChildAt(0)) instanceof VendorsHeaderHolder) {
            return;
        }
        // Draws the bulk action row pinned over the top of the list, with its separator drawn once
        int dividerDrawn = 0;
        int childViewIndex = 0;
        // The pinned row is measured, laid out and drawn once for every visible child, each time
        // at the top of the list. The separator under it is drawn only on the first pass.
        while ((childViewIndex < recyclerView.getChildCount() ? 1 : 0) != 0) {
            int nextIndex = childViewIndex + 1;
            View listItem = recyclerView.getChildAt(childViewIndex);
            if (listItem == null) throw new IndexOutOfBoundsException();
            BulkActionHolder bulkActionHolder = (BulkActionHolder)this.bulkActionHolder.getValue();
            if (this.isFirstBind) {
                bulkActionHolder.updateBulkState(true);
                this.isFirstBind = false;
            }
            View v = bulkActionHolder.itemView;
            // The width is measured exactly as the child's width plus the side padding. The height
            // is left unconstrained, and layout then fixes it to the item height.
            v.measure(
                    View.MeasureSpec.makeMeasureSpec(listItem.getMeasuredWidth() + this.getSidePadding(), 1073741824),
                    View.MeasureSpec.makeMeasureSpec(listItem.getMeasuredHeight(), 0));
            // Layout places the row from y 0 to the item height. It widens the row by two side
            // paddings and pulls its right edge in by the end margin.
            v.layout(
                    listItem.getLeft(), 0, listItem.getRight() + this.getSidePadding() * 2 - ((Number)this.bulkActionMarginEnd.getValue()).intValue(), (int)this.getItemHeight());
            // Setting the start padding to the side padding lines the row's content up with the
            // centred list.
            v.setPadding(this.getSidePadding(), 0, ((Number)this.bulkActionMarginEnd.getValue()).intValue(), 0);
            v.draw(canvas);
            if (dividerDrawn != 0) {
                childViewIndex = nextIndex;
                continue;
            }
            float left = this.getSeparatorMarginHorizontal() + (float)this.getSidePadding();
            // The pinned separator starts at the item height, directly under the pinned row.
            float top = this.getItemHeight();
            float right = (float)listItem.getWidth() - this.getSeparatorMarginHorizontal() + (float)this.getSidePadding();
            float bottom = this.getItemHeight();
            canvas.drawRect(left, top, right, bottom + this.getSeparatorHeight(), (Paint)this.dividerPaint.getValue());
            childViewIndex = nextIndex;
            dividerDrawn = 1;
        }
    }

    /**
     * Each getter unwraps its cached dimension; the first call reads resources through the lazy.
     */
    public final float getItemHeight() {
        return ((Number)this.itemHeight.getValue()).floatValue();
    }

    public final int getSidePadding() {
        return ((Number)this.sidePaddingLazy.getValue()).intValue();
    }

    public final float getSeparatorHeight() {
        return ((Number)this.separatorHeight.getValue()).floatValue();
    }

    public final float getSeparatorMarginHorizontal() {
        return ((Number)this.separatorMarginHorizontal.getValue()).floatValue();
    }
}
