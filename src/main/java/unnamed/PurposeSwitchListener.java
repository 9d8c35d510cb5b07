package unnamed;

import android.widget.TextView;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;
import io.didomi.sdk.view.mobile.DidomiToggle;

import org.jetbrains.annotations.NotNull;

/**
 * Updates the selected purpose when its TV switch is toggled.
 */
public final class PurposeSwitchListener implements DidomiTVSwitch.a {
    public final DidomiHost controller;
    public final TextView stateLabel;

    public PurposeSwitchListener(DidomiHost controller, TextView stateLabel) {
        super();
        this.controller = controller;
        this.stateLabel = stateLabel;
    }

    /**
     * Updates the stored state only when a purpose is selected; the label still follows isChecked
     * when none is.
     */
    @Override
    public final void a(@NotNull DidomiTVSwitch tvSwitch, boolean isChecked) {
        Checks.checkNotNull(tvSwitch, "switch");
        PurposesViewModel model = this.controller.getModel();
        Purpose purpose = model.selectedPurpose.getValue();
        if (purpose != null) {
            if (isChecked) {
                model.enablePurpose(purpose);
                DidomiToggle.b state = DidomiToggle.b.ENABLED;
                Checks.checkNotNull(state, "value");
                model.selectedPurposeState.setValue(state);
            } else {
                model.disablePurpose(purpose);
                DidomiToggle.b state = DidomiToggle.b.DISABLED;
                Checks.checkNotNull(state, "value");
                model.selectedPurposeState.setValue(state);
            }
            // Change observers are notified once, after both the purpose and its stored state are
            // updated.
            model.notifyPurposeChanged();
        }
        TextView stateLabel = this.stateLabel;
        // The label is optional and may be null.
        if (stateLabel != null) {
            stateLabel.setText(isChecked ? this.controller.getModel().getEnabledLabel()
                    : this.controller.getModel().getDisabledLabel());
        }
    }
}
