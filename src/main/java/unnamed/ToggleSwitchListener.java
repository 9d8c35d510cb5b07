package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;
import io.didomi.sdk.view.mobile.DidomiToggle;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Applies a TV switch change to the vendor's consent state, then updates the status label.
 */
public final class ToggleSwitchListener implements DidomiTVSwitch.a {
    public final TvVendorModel model;
    public final VendorViewHolder viewHolder;

    public ToggleSwitchListener(TvVendorModel vendorModel, VendorViewHolder viewHolder) {
        this.model = vendorModel;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void a(@NotNull DidomiTVSwitch dtvs, boolean enabled) {
        Intrinsics.checkNotNull(dtvs, "switch");
        VendorModel vendorModel = this.model;
        Objects.requireNonNull(vendorModel);
        if (enabled) {
            vendorModel.setConsentState(DidomiToggle.b.ENABLED);
        } else {
            vendorModel.setConsentState(DidomiToggle.b.DISABLED);
        }
        // Listeners are notified before the label changes.
        vendorModel.notifyStateChanged();
        TextView statusView = this.viewHolder.getStatusView();
        TvVendorModel currentModel = this.model;
        Intrinsics.checkNotNull(currentModel, "model");
        String label;
        if (enabled) {
            // The translation key follows the new switch position: consent_on or consent_off.
            label = AdditionalConsentSource.getTranslation(currentModel.translations, "consent_on", null, null, 6, null);
        } else {
            // Unreachable here, since enabled is already false in this branch.
            if (enabled) {
                throw new UnmatchedBranchError();
            }
            label = AdditionalConsentSource.getTranslation(currentModel.translations, "consent_off", null, null, 6, null);
        }

        statusView.setText(label);
    }
}
