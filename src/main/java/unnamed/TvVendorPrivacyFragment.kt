package unnamed

import androidx.fragment.app.Fragment

/** Lost name: the Didomi TV page with a vendor's privacy policy. */
class TvVendorPrivacyFragment : Fragment()
