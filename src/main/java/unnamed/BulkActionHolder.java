/*
 * View holder for the list's all-vendors row. It keeps the view model and click listener, and
 * refreshes the row's label and switch from the model's current values each time updateBulkState
 * runs.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import io.didomi.sdk.view.mobile.DidomiToggle;

/** Lost name: the row of the Didomi SDK's vendor list that switches all vendors. */
public final class BulkActionHolder extends ThemedViewHolder {
    public final VendorsViewModel model;
    public final IabVendorsAdapter.OnVendorClickListener listener;

    public BulkActionHolder(View view, VendorsViewModel model, ThemeResources themeProvider,
            IabVendorsAdapter.OnVendorClickListener listener) {
        super(view, themeProvider);
        this.model = model;
        this.listener = listener;
    }

    /** Shows the all-vendors label and the switch's state as the model has it. */
    public final void updateBulkState(boolean animate) {
        // Both view lookups allow a layout without that view, skipping that part instead of
        // failing.
        TextView title = itemView.findViewById(ViewIds.bulk_title);
        if (title != null) {
            // The label is read from the model on every call, so a changed label shows at the next
            // refresh.
            title.setText((String) model.labels.switchAllLabel.getValue());
        }
        DidomiToggle toggle = itemView.findViewById(ViewIds.bulk_switch);
        if (toggle != null) {
            // A model with no state yet shows UNKNOWN rather than handing null to the switch.
            DidomiToggle.State state = model.bulkActionState.getValue();
            toggle.setState(state != null ? state : DidomiToggle.State.UNKNOWN);
        }
    }
}
