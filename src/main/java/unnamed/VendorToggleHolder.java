/*
 * Shared base for vendor-list rows with a switch: it keeps the model and copies the model's
 * consent state for a vendor onto a DidomiToggle. updateVendorState$default is the static form
 * Kotlin callers reach when they leave out an argument; here it forwards the arguments and ignores
 * mask and marker.
 */
package unnamed;

import android.view.View;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.view.mobile.DidomiToggle;

/** Lost name: a row of the Didomi SDK's vendor list with the vendor's switch. */
public abstract class VendorToggleHolder extends ThemedViewHolder {
    public final VendorsViewModel model;

    public VendorToggleHolder(View view, VendorsViewModel model, ThemeResources themeProvider) {
        super(view, themeProvider);
        this.model = model;
    }

    /** Shows the vendor's consent state on its switch, and its name for accessibility. */
    public final void updateVendorState(DidomiToggle toggle, int index, Vendor vendor, String name) {
        toggle.setState(model.getVendorConsentState(vendor));
        // A null name falls back to the vendor's own name; for example, null with a vendor named
        // "Vendor A" reads "Vendor A".
        toggle.setContentDescription(name != null ? name : vendor.getName());
    }

    /** The default-argument form Kotlin gives updateVendorState: the name defaults to none (the vendor's is used). */
    public static void updateVendorState$default(VendorToggleHolder holder, DidomiToggle toggle, int index, Vendor vendor,
            String name, int mask, Object marker) {
        holder.updateVendorState(toggle, index, vendor, name);
    }
}
