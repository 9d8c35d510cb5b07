/*
 * Centres content of a capped width on wide screens by returning the padding for one side.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;

public final class SidePaddingProvider extends Lambda implements Function0 {
    public final RecyclerView recyclerView;

    @Override
    public final Object invoke() {
        int dimensionPixelSize = this.recyclerView.getResources().getDimensionPixelSize(DimenIds.didomi_content_max_width);
        int i = this.recyclerView.getResources().getDisplayMetrics().widthPixels;
        // Half of the extra screen width goes to each side: a 1200 px screen with an 800 px cap
        // gives 200, and a screen no wider than the cap gives 0.
        return Integer.valueOf(i > dimensionPixelSize ? (i - dimensionPixelSize) / 2 : 0);
    }

    public SidePaddingProvider(RecyclerView recyclerView) {
        super(0);
        this.recyclerView = recyclerView;
    }
}
