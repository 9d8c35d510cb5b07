/*
 * Applies a TV switch change to the purpose currently selected in the host's PurposesViewModel. It
 * records consent or disabled state for that purpose along with a purpose-changed event, and
 * refreshes an optional on/off label.
 */
package unnamed;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;
import io.didomi.sdk.view.mobile.DidomiToggle;

import org.jetbrains.annotations.NotNull;

/**
 * Updates the selected purpose when its TV switch is toggled.
 */
public final class PurposeSwitchListener implements DidomiTVSwitch.Callback {
    public final DidomiHost controller;
    /**
     * May be null; in that case only the model is updated.
     */
    public final TextView stateLabel;

    public PurposeSwitchListener(DidomiHost controller, TextView stateLabel) {
        super();
        this.controller = controller;
        this.stateLabel = stateLabel;
    }

    @Override
    public final void onCheckedChanged(@NotNull DidomiTVSwitch tvSwitch, boolean isChecked) {
        // Fails with an exception when the switch is null.
        Intrinsics.checkNotNull(tvSwitch, "switch");
        PurposesViewModel model = this.controller.getModel();
        Purpose purpose = model.getSelectedPurpose().getValue();
        // With no selected purpose the model is left unchanged and no event is tracked, yet the
        // label below still updates.
        if (purpose != null) {
            // Checked records consent and sets the toggle state to ENABLED; unchecked records
            // disabled and sets DISABLED.
            if (isChecked) {
                model.setPurposeConsentState(purpose);
                DidomiToggle.State state = DidomiToggle.State.ENABLED;
                Intrinsics.checkNotNull(state, "value");
                model.getConsentToggleState().setValue(state);
            } else {
                model.setPurposeDisabled(purpose);
                DidomiToggle.State state = DidomiToggle.State.DISABLED;
                Intrinsics.checkNotNull(state, "value");
                model.getConsentToggleState().setValue(state);
            }
            model.getApiEventsRepository().trackPurposeChanged();
        }
        TextView stateLabel = this.stateLabel;
        if (stateLabel != null) {
            // The text depends only on isChecked and comes from the model's on and off labels.
            stateLabel.setText(isChecked ? this.controller.getModel().getConsentOnLabel()
                    : this.controller.getModel().getConsentOffLabel());
        }
    }
}
