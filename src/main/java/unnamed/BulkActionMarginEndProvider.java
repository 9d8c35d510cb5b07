/*
 * Reads the bulk action row's end margin as whole pixels from the list's resources. The decoration
 * uses it both to pull in the row's laid-out right edge and as its end padding.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;

public final class BulkActionMarginEndProvider extends Lambda implements Function0 {
    public final RecyclerView recyclerView;

    public BulkActionMarginEndProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(this.recyclerView.getResources().getDimensionPixelSize(DimenIds.didomi_vendors_bulk_action_margin_end));
    }
}
