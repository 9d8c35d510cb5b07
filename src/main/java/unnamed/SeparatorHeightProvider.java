/*
 * Reads the separator's thickness as a float from the list's resources. Both draw passes add it to
 * a row's bottom edge to get the separator rectangle.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;

public final class SeparatorHeightProvider extends Lambda implements Function0 {
    public final RecyclerView recyclerView;

    public SeparatorHeightProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.recyclerView.getResources().getDimension(DimenIds.didomi_vendors_separator_height));
    }
}
