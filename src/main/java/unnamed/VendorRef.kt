package unnamed

/** Lost name: a reference to the Didomi TV vendor screen. */
interface VendorRef
