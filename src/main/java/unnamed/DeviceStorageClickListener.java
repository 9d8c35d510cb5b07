/*
 * Click handler for one row of a device-storage disclosure list. It first marks the row's index as
 * selected on the shared DisclosureModel. It then adds a DeviceStorageDisclosureFragment, under a
 * fixed tag, to the selected-disclosure container of the owner listener's child fragment manager.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class DeviceStorageClickListener implements View.OnClickListener {
    public final DisclosureModel model;
    public final int position;
    public final DeviceStorageDisclosureAdapter owner;

    public DeviceStorageClickListener(DisclosureModel model, int position, DeviceStorageDisclosureAdapter owner) {
        this.model = model;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DisclosureModel model = this.model;
        int index = this.position;
        DeviceStorageDisclosureAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(model, "$model");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        model.selectDisclosure(index);
        // owner.listener must be a DisclosuresFragment, or this cast throws ClassCastException.
        androidx.fragment.app.FragmentManager childFragmentManager = ((DisclosuresFragment) owner.listener).getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(ViewIds.selected_disclosure_container, new DeviceStorageDisclosureFragment(), "io.didomi.dialog.DEVICE_STORAGE_DISCLOSURE");
        // commit() only schedules the transaction, so the fragment is attached after onClick
        // returns, not during it.
        transaction.commit();
    }
}
