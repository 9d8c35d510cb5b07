/*
 * Picks the view type that the decoration treats as the bulk action row: 2 when the view model has
 * selectable vendors, otherwise 1.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class BulkActionViewTypeProvider extends Lambda implements Function0 {
    public final VendorsViewModel viewModel;

    public BulkActionViewTypeProvider(VendorsViewModel consentViewModel2) {
        super(0);
        this.viewModel = consentViewModel2;
    }

    @Override
    public final Object invoke() {
        int i = 1;
        if (this.viewModel.hasSelectableVendors()) {
            i = 2;
        }
        return Integer.valueOf(i);
    }
}
