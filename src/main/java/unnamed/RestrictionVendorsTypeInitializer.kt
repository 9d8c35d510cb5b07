/*
 * A function object that reads the type string of the vendors it holds and compares it with each
 * Type's value; when nothing matches it returns UNKNOWN instead of throwing.
 */
package unnamed

import unnamed.AppConfiguration.App.Vendors.IabVendors.PublisherRestriction.RestrictionVendors

/** Lost name: reads a publisher restriction's vendors type from its JSON value; an unknown value is UNKNOWN. */
class RestrictionVendorsTypeInitializer(private val vendors: RestrictionVendors) : () -> RestrictionVendors.Type {
    override fun invoke(): RestrictionVendors.Type {
        val value = RestrictionVendors.getTypeAsString(vendors)
        return RestrictionVendors.Type.values().firstOrNull { it.value == value } ?: RestrictionVendors.Type.UNKNOWN
    }
}
