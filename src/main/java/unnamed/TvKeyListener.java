/*
 * Key listener that, when the right direction key is released, asks the owning vendor detail
 * fragment to add the legitimate-interest fragment.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

public final class TvKeyListener implements View.OnKeyListener {
    public final DialogHost host;

    public TvKeyListener(DialogHost dialogHost) {
        this.host = dialogHost;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        DialogHost owner = host;
        // 22 is KEYCODE_DPAD_RIGHT, action 1 is ACTION_UP
        if (keyCode == 22 && keyEvent.getAction() == 1 && owner != null) {
            // The host must be that listener type; any other DialogHost makes this cast throw.
            TvVendorDetailFragment tvVendorDetailFragment = ((TvVendorDetailFragment.ConsentFragmentListener) owner).this$0;
            int stable = 0;
            Objects.requireNonNull(tvVendorDetailFragment);
            // The tag string lets the fragment be looked up later by name.
            tvVendorDetailFragment.addFragment(new TvLegitimateInterestFragment(), "TVVendorLegIntDataFragment");
            // Returning false in both branches leaves the key event unconsumed, so other handlers
            // still receive it.
            return false;
        }
        return false;
    }
}
