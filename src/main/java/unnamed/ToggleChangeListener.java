/*
 * Observer for toggle changes in two consent fragments, with type choosing which one. Type 0
 * treats the value as the new DidomiToggle state of the PurposesFragment's selected purpose,
 * stores it on the model, and refreshes that purpose in the adapter. Any other type serves a
 * PurposeListFragment. It reads the selected purpose's state and the all-purposes state from the
 * model, pushes them to the list adapter when one is attached, and then updates the fragment's
 * buttons.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.view.mobile.DidomiToggle;

public final class ToggleChangeListener implements ChangeObserver {
    public final int type;
    public final BaseDialogFragment fragment;

    public ToggleChangeListener(BaseDialogFragment baseDialogFragment, int i) {
        this.type = i;
        this.fragment = baseDialogFragment;
    }

    @Override
    public final void accept(Object obj) {
        PurposeListAdapter purposeAdapter;
        switch (this.type) {
            case 0:
                PurposesFragment purposesFragment = (PurposesFragment) this.fragment;
                DidomiToggle.State state = (DidomiToggle.State) obj;
                int initFlag = PurposesFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(purposesFragment, "this$0");
                Purpose purpose = purposesFragment.getModel().selectedPurpose.getValue();
                // Nothing happens when no purpose is selected, when the model refuses updates to
                // it, or when the emitted state is null.
                if (purpose != null && purposesFragment.getModel().canUpdatePurpose(purpose) && state != null) {
                    purposesFragment.getModel().setPurposeState(purpose, state);
                    PurposeAdapter adapter = purposesFragment.adapter;
                    if (adapter != null) {
                        adapter.refresh(purpose);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                return;
            default:
                PurposeListFragment purposeListFragment = (PurposeListFragment) this.fragment;
                DidomiToggle.State toggleState = (DidomiToggle.State) obj;
                PurposeListFragment.Companion companion = PurposeListFragment.Companion;
                Intrinsics.checkNotNullParameter(purposeListFragment, "this$0");
                Purpose changedPurpose = purposeListFragment.getModel().selectedPurpose.getValue();
                // This path takes the purpose's state from the model rather than from the emitted
                // value.
                if (changedPurpose != null && purposeListFragment.getModel().canUpdatePurpose(changedPurpose)) {
                    RecyclerView purposesView = purposeListFragment.purposesView;
                    RecyclerView.Adapter listAdapter;
                    purposeAdapter = null;
                    if (purposesView == null) {
                        listAdapter = null;
                    } else {
                        listAdapter = purposesView.getAdapter();
                    }
                    // A missing RecyclerView, or an adapter of another type, leaves purposeAdapter
                    // null and skips the row update.
                    if (listAdapter instanceof PurposeListAdapter) {
                        purposeAdapter = (PurposeListAdapter) listAdapter;
                    }
                    if (purposeAdapter != null) {
                        purposeAdapter.updatePurposeState(changedPurpose.getId(), purposeListFragment.getModel().getPurposeState(changedPurpose), purposeListFragment.getModel().getAllPurposesState(), false);
                    }
                    // The buttons are refreshed even when no list adapter was updated.
                    purposeListFragment.updateButtons();
                }
                return;
        }
    }
}
