package se.synenia.media.reader.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.Constants;
import unnamed.DialogFragmentBase;

/**
 * Dialog base that gives subclasses a scope and empty view-model extras.
 */
public abstract class RxDialogFragment extends DialogFragmentBase {

    public Constants scope = Constants.from(this);

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
