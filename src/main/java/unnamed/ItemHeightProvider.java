/*
 * Reads the height of a vendor list row from resources as a float. The decoration uses it as the
 * pinned bulk action row's height and as the y position of that row's separator.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemHeightProvider extends Lambda implements Function0 {
    public final RecyclerView recyclerView;

    public ItemHeightProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.recyclerView.getResources().getDimension(DimenIds.didomi_vendors_item_height));
    }
}
