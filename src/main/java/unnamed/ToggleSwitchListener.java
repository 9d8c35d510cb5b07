/*
 * Reacts to a TV switch being flipped for one vendor. It sets the model's consent state to ENABLED
 * or DISABLED and tells the model the state changed. It then shows the translated "consent_on" or
 * "consent_off" text in the holder's status view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;
import io.didomi.sdk.view.mobile.DidomiToggle;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ToggleSwitchListener implements DidomiTVSwitch.Callback {
    public final TvVendorModel model;
    public final ToggleHolder viewHolder;

    public ToggleSwitchListener(TvVendorModel vendorModel, ToggleHolder viewHolder) {
        this.model = vendorModel;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onCheckedChanged(@NotNull DidomiTVSwitch dtvs, boolean enabled) {
        Intrinsics.checkNotNull(dtvs, "switch");
        TvVendorModel vendorModel = this.model;
        // Throws NullPointerException if the listener was built with a null model.
        Objects.requireNonNull(vendorModel);
        if (enabled) {
            vendorModel.setConsentState(DidomiToggle.State.ENABLED);
        } else {
            vendorModel.setConsentState(DidomiToggle.State.DISABLED);
        }
        vendorModel.notifyStateChanged();
        // The label is updated after the model, so if the translation lookup throws, the new state
        // stays set while the old label is still shown.
        TextView statusView = this.viewHolder.statusText();
        TvVendorModel currentModel = this.model;
        Intrinsics.checkNotNull(currentModel, "model");
        String label;
        if (enabled) {
            // The translation is requested with no text transform, so the text is shown exactly as
            // the resolver returns it.
            label = currentModel.getTextResolver().getTranslation("consent_on", TextTransform.NONE);
        } else {
            if (enabled) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            label = currentModel.getTextResolver().getTranslation("consent_off", TextTransform.NONE);
        }

        statusView.setText(label);
    }
}
