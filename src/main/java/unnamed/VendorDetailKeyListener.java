/*
 * Key listener for one storage disclosure entry. Releasing the right direction key selects that
 * disclosure in the model by its position in the model's list. It then opens the disclosure detail
 * screen through the host fragment.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.view.View;

import io.didomi.sdk.models.DeviceStorageDisclosure;

import java.util.List;
import java.util.Objects;

public final class VendorDetailKeyListener implements View.OnKeyListener {
    public final DisclosureModel model;
    public final DialogHost callback;
    public final DeviceStorageDisclosure source;

    public VendorDetailKeyListener(DisclosureModel disclosureModel, DialogHost dialogHost, DeviceStorageDisclosure deviceStorageDisclosure) {
        this.model = disclosureModel;
        this.callback = dialogHost;
        this.source = deviceStorageDisclosure;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        DisclosureModel disclosureModel = this.model;
        DialogHost dialogHost = this.callback;
        DeviceStorageDisclosure deviceStorageDisclosure = this.source;
        // Both checks throw if the bound model or disclosure is null; the host may be null.
        Intrinsics.checkNotNullParameter(disclosureModel, "$model");
        Intrinsics.checkNotNullParameter(deviceStorageDisclosure, "$disclosure");
        // 22 is KEYCODE_DPAD_RIGHT, action 1 is ACTION_UP
        if (keyCode != 22 || keyEvent.getAction() != 1) {
            // Other keys and actions return false, leaving the event unconsumed for default
            // handling.
            return false;
        }
        List<DeviceStorageDisclosure> disclosures = disclosureModel.getDisclosuresList();
        if (disclosures != null) {
            // indexOf returns -1 when the disclosure is not in the list, and that value is passed
            // on unchanged.
            disclosureModel.selectDisclosure(disclosures.indexOf(deviceStorageDisclosure));
        }
        if (dialogHost != null) {
            // The host must be the fragment's listener, whose outer fragment is taken; any other
            // DialogHost fails the cast.
            TvVendorDetailFragment fragment = ((TvVendorDetailFragment.ConsentFragmentListener) dialogHost).this$0;
            Objects.requireNonNull(fragment);
            fragment.addFragment(new DataProcessingDetailFragment(), "io.didomi.dialog.VENDOR_DISCLOSURES_DETAIL");
        }
        // Consumed even when the list was null or the host absent.
        return true;
    }
}
