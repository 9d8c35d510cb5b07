/*
 * Forwards the toggles of a vendor switch. Each change is reported to the optional result callback
 * as progress and then stored in the shared vendor state's enabled flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;

import org.jetbrains.annotations.NotNull;

public final class VendorSwitchListener implements DidomiTVSwitch.Callback {
    public final ResultCallback<Vendor> listener;
    public final VendorState state;

    public VendorSwitchListener(ResultCallback<Vendor> resultCallback, VendorState vendorState) {
        this.listener = resultCallback;
        this.state = vendorState;
    }

    @Override // io.didomi.sdk.view.ctv.DidomiTVSwitch.Callback
    public final void onCheckedChanged(@NotNull DidomiTVSwitch switchView, boolean checked) {
        Intrinsics.checkNotNullParameter(switchView, "switch");
        ResultCallback<Vendor> resultCallback = this.listener;
        // A null listener only skips the report; the state is still updated, after the callback
        // has run.
        if (resultCallback != null) {
            resultCallback.onProgress(checked);
        }
        this.state.enabled = checked;
    }
}
