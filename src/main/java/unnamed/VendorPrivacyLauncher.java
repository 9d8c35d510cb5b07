package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import java.util.Objects;

public final class VendorPrivacyLauncher extends Lambda implements NoArgFunction {
    public final VendorListAdapter host;

    public VendorPrivacyLauncher(VendorListAdapter vendorListAdapter) {
        super(0);
        this.host = vendorListAdapter;
    }

    /**
     * Does nothing when no focus callback is set; the callback must be a ConsentFragmentListener
     * or the cast fails.
     */
    @Override
    public final Object invoke() {
        DialogHost dialogHost = this.host.focusCallback;
        if (dialogHost != null) {
            TvVendorDetailFragment tvVendorDetailFragment = ((TvVendorDetailFragment.ConsentFragmentListener) dialogHost).outer;
            int defaultIndex = TvVendorDetailFragment.DEFAULT_INDEX;
            Objects.requireNonNull(tvVendorDetailFragment);
            tvVendorDetailFragment.addFragment(new TvVendorPrivacyFragment(), "TVVendorPrivacyFragment");
            // Both paths return the unit value.
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
