/*
 * On the D-pad right key, mode 0 adds a vendor consent data fragment through the vendor owner, and
 * any other mode passes the key to the purposes fragment found by tag. owner is cast to the mode's
 * type on each key, so a mismatched pair fails with ClassCastException only when a key arrives.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;

import java.util.Objects;

/**
 * Key listener whose behaviour is chosen by mode: 0 treats owner as a VendorRef, any other value
 * treats it as a TVPreferencesDialogActivity.
 */
public final class TvRightKeyListener implements View.OnKeyListener {
    public final Object owner;
    public final int mode;

    public TvRightKeyListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (this.mode) {
            case 0: {
                // A null owner passes the cast and is answered below as not handled.
                VendorRef host = (VendorRef) owner;
                // 22 is the D-pad right key
                if (keyCode != 22 || event.getAction() != KeyEvent.ACTION_UP || host == null) {
                    return false;
                }
                // host must be a VendorOwnerBinding to reach its owner; requireNonNull then throws
                // NullPointerException if that owner is null.
                VendorOwner owner = ((VendorOwnerBinding) host).owner;
                int defaultIndex = VendorOwner.DEFAULT_INDEX;
                Objects.requireNonNull(owner);
                // Every right-key release creates a fresh fragment instance under the same tag.
                owner.addFragment(new VendorConsentDataFragment(), "TVVendorConsentDataFragment");
                // Returns false even after adding the fragment, so the event still reaches other
                // handlers.
                return false;
            }
            default: {
                TVPreferencesDialogActivity activity = (TVPreferencesDialogActivity) owner;
                int constant = TVPreferencesDialogActivity.D;
                // Unlike mode 0, a null owner here throws instead of returning false.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Right is consumed whether or not the purposes fragment is present; every other
                // key returns false.
                if (keyCode == 22) {
                    // The action is not checked here, unlike mode 0, so both press and release run
                    // this block, and M is set to false even when no purposes fragment exists.
                    activity.getPurposesModel().M = false;
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.PURPOSES");
                    PurposesFragment purposes;
                    if (fragment instanceof PurposesFragment) {
                        purposes = (PurposesFragment) fragment;
                    } else {
                        // A missing fragment or one of another type under this tag is ignored.
                        purposes = null;
                    }
                    if (purposes != null) {
                        purposes.handleRightKey();
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
