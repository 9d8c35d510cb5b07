/*
 * Bottom-sheet dialog base that gives subclasses an AutoDispose scope tied to its lifecycle and
 * empty view-model creation extras.
 */
package se.synenia.media.reader.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public abstract class RxBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
