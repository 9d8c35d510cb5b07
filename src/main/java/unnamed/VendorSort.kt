package unnamed

import io.didomi.sdk.Vendor

/** Lost name: the order the Didomi SDK lists vendors in. */
object VendorSort {
    /** By name, without regard to case. */
    @JvmField
    val DEFAULT_ORDER: Comparator<Vendor> = compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
}
