package unnamed

import androidx.fragment.app.Fragment

/** Lost name: the Didomi TV page of a vendor's consent data. */
class VendorConsentDataFragment : Fragment()
