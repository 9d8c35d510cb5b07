package unnamed

import androidx.fragment.app.Fragment

/** Lost name: the Didomi TV page with more about a vendor's data processing of one legal type. */
class TvVendorAdditionalInfoFragment : Fragment()
