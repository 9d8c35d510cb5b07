package unnamed

import io.didomi.sdk.Vendor

/** Lost name: a vendor's row in the Didomi TV vendor list, with whether it is switched on. */
class VendorItem(val vendor: Vendor) : VendorState()
