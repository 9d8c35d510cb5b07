/*
 * Binds one vendor row on top of VendorToggleHolder. The switch is looked up again on each
 * getToggle call, while the title and arrow views are found once, lazily, when first read.
 * bindLegIntToggle makes the switch visible, sets its state from the model, and then installs a
 * callback that writes each later change back to the model for that vendor. hideLegIntToggle uses
 * INVISIBLE rather than GONE, so the row keeps the switch's space.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.view.mobile.DidomiToggle;
import kotlin.Lazy;
import kotlin.LazyKt;

/** Lost name: a vendor's row of the Didomi SDK's vendor list: its name (with the IAB tag), its switch and an arrow. */
public final class VendorItemHolder extends VendorToggleHolder {
    public final IabVendorsAdapter.OnVendorClickListener listener;
    public final Bitmap iabTagBitmap;
    public final Bitmap iabTagMargin;
    public final Lazy<View> titleView;
    public final Lazy<View> arrowView;

    public VendorItemHolder(View view, VendorsViewModel model, IabVendorsAdapter.OnVendorClickListener listener,
            Bitmap iabTagBitmap, Bitmap iabTagMargin, ThemeResources themeProvider) {
        super(view, model, themeProvider);
        this.listener = listener;
        this.iabTagBitmap = iabTagBitmap;
        this.iabTagMargin = iabTagMargin;
        // Lazy defers findViewById until first use; the lambda captures the view passed to the
        // constructor.
        this.titleView = LazyKt.lazy(() -> view.findViewById(ViewIds.vendor_item_title));
        this.arrowView = LazyKt.lazy(() -> view.findViewById(ViewIds.vendor_item_detail_indicator));
    }

    public final DidomiToggle getToggle() {
        return itemView.findViewById(ViewIds.vendor_item_switch);
    }

    /** Shows the switch with the vendor's state; turning it sets the vendor's consent. */
    public final void bindLegIntToggle(DidomiToggle toggle, int index, Vendor vendor, String name) {
        toggle.setVisibility(View.VISIBLE);
        updateVendorState(toggle, index, vendor, name);
        // Captures this vendor, so a rebound row must call this again to point the switch at its
        // new vendor.
        toggle.setCallback(state -> model.setVendorState(vendor, state));
    }

    public final void hideLegIntToggle() {
        getToggle().setVisibility(View.INVISIBLE);
    }
}
