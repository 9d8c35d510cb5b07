/*
 * Supplies, on the first read of a lazy value, whether the bulk action row should be hidden: true
 * when the view model reports no selectable vendors.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class BulkActionHiddenProvider extends Lambda implements Function0 {
    public final VendorsViewModel viewModel;

    public BulkActionHiddenProvider(VendorsViewModel consentViewModel2) {
        super(0);
        this.viewModel = consentViewModel2;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(!this.viewModel.hasSelectableVendors());
    }
}
