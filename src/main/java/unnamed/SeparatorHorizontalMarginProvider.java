/*
 * Reads the inset that each separator keeps from the content's left and right edges. Both draw
 * passes use it before adding the side padding.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;

public final class SeparatorHorizontalMarginProvider extends Lambda implements Function0 {
    public final RecyclerView recyclerView;

    public SeparatorHorizontalMarginProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.recyclerView.getResources().getDimension(DimenIds.didomi_vendors_separator_margin_horizontal));
    }
}
