/*
 * Creates the paint for separator lines, taking the dark or light divider colour according to the
 * decoration's theme config.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerPaintFactory extends Lambda implements Function0 {
    public final RecyclerView recyclerView;
    public final VendorsBulkActionDecoration decoration;

    public DividerPaintFactory(RecyclerView recyclerView, VendorsBulkActionDecoration vendorsBulkActionDecoration) {
        super(0);
        this.recyclerView = recyclerView;
        this.decoration = vendorsBulkActionDecoration;
    }

    @Override
    public final Object invoke() {
        // The lazy that holds this factory caches the result, so one Paint is shared by every
        // later draw of the decoration.
        Paint paint = new Paint();
        paint.setColor(ContextColors.getColor(this.recyclerView.getContext(), this.decoration.config.isDarkTheme() ? ColorIds.didomi_dark_divider : ColorIds.didomi_light_divider));
        return paint;
    }
}
