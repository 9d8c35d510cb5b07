package unnamed

import io.didomi.sdk.Vendor

/** Lost name: picks the ids of a publisher restriction's vendors among the enabled vendors. */
object RestrictionVendorIds {
    /** The ids of the enabled vendors that [ids] lists, or of all of them when there is no list. */
    @JvmStatic
    fun from(vendors: Set<Vendor>, ids: Set<String>?): Set<String> =
        vendors.map { it.id }.filterTo(LinkedHashSet()) { ids == null || it in ids }
}
