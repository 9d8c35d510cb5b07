/*
 * Reads the gap kept below the bulk action row's separator. getItemOffsets adds it to the
 * separator height to size the space under that row.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;

public final class SeparatorBottomMarginProvider extends Lambda implements Function0 {
    public final RecyclerView recyclerView;

    public SeparatorBottomMarginProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.recyclerView.getResources().getDimension(DimenIds.didomi_vendors_separator_margin_bottom));
    }
}
