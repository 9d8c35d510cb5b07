/*
 * Opens the vendor privacy screen from the vendor list. When invoked, it looks up the list's focus
 * callback and, if one exists, adds a new TvVendorPrivacyFragment to that callback's detail
 * fragment under a fixed tag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import java.util.Objects;

public final class VendorPrivacyLauncher extends Lambda implements Function0 {
    public final VendorListAdapter host;

    public VendorPrivacyLauncher(VendorListAdapter vendorListAdapter) {
        super(0);
        this.host = vendorListAdapter;
    }

    @Override
    public final Object invoke() {
        DialogHost dialogHost = this.host.getFocusCallback();
        // Without a callback nothing happens; both paths return Unit.
        if (dialogHost != null) {
            // The callback must be a ConsentFragmentListener, or this cast fails.
            TvVendorDetailFragment tvVendorDetailFragment = ((TvVendorDetailFragment.ConsentFragmentListener) dialogHost).this$0;
            int defaultIndex = TvVendorDetailFragment.DEFAULT_INDEX;
            Objects.requireNonNull(tvVendorDetailFragment);
            tvVendorDetailFragment.addFragment(new TvVendorPrivacyFragment(), "TVVendorPrivacyFragment");
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
