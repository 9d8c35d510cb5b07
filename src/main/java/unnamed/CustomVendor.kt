package unnamed

import io.didomi.sdk.Vendor

/** Lost name: a vendor the publisher adds in the Didomi app configuration. */
data class CustomVendor(val id: String?) {
    /** The vendor it stands for, under its id. */
    fun toVendor(): Vendor = Vendor(id.orEmpty(), null, id.orEmpty())
}
