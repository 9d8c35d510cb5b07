package unnamed

/** Lost name: a vendor the publisher adds in the Didomi app configuration. */
interface CustomVendor
