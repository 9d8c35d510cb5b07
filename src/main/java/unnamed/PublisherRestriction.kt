/*
 * Holds one restriction's purpose, type and covered vendors, and its vendor sets are filled in
 * after construction.
 */
package unnamed

import com.iabtcf.v2.RestrictionType

/**
 * Lost name: a publisher restriction of the Didomi SDK, which its consent storages are given: on which purpose, of
 * which type, and the vendors it covers (by id, and by IAB number).
 */
class PublisherRestriction(
    val purposeId: String,
    val purposeIntId: Int,
    val specialFeature: Boolean,
    val restrictionType: RestrictionType,
) {
    /**
     * Null until assigned, unlike vendorIds, which starts as an empty set.
     */
    var vendors: Set<String>? = null
    var vendorIds: Set<Int> = emptySet()
}
