/*
 * Dialog fragment base that gives subclasses an AutoDispose lifecycle scope and supplies empty
 * view-model creation extras.
 */
package se.synenia.media.reader.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public abstract class RxDialogFragment extends DialogFragment {

    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
