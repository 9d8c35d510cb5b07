/*
 * Builds the bulk action row's holder on demand by inflating its layout against the list, then
 * wiring it to the view model and to the theme config and click listener held by the decoration.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BulkActionHolderFactory extends Lambda implements Function0 {
    public final RecyclerView recyclerView;
    public final VendorsViewModel viewModel;
    public final VendorsBulkActionDecoration decoration;

    public BulkActionHolderFactory(RecyclerView recyclerView, VendorsViewModel consentViewModel2, VendorsBulkActionDecoration vendorsBulkActionDecoration) {
        super(0);
        this.recyclerView = recyclerView;
        this.viewModel = consentViewModel2;
        this.decoration = vendorsBulkActionDecoration;
    }

    @Override
    public final Object invoke() {
        // Inflating with the list as parent but with attachToRoot false gives the view the list's
        // layout params without adding it as a child, because the decoration draws this view by
        // hand.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(LayoutIds.didomi_holder_vendors_bulk_action, this.recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(recyclerView.contex…ion, recyclerView, false)");
        VendorsViewModel consentViewModel2 = this.viewModel;
        VendorsBulkActionDecoration vendorsBulkActionDecoration = this.decoration;
        return new BulkActionHolder(view, consentViewModel2, vendorsBulkActionDecoration.config, vendorsBulkActionDecoration.listener);
    }
}
