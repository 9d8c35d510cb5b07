/*
 * Eight mutable sets split purposes and vendors into enabled or disabled and into consent or
 * LegInt basis. Each starts empty, and because each is a @JvmField var, Java code can replace or
 * change it directly. initialize is the subclass hook that fills the sets from a stored token,
 * with hasLegIntSupport and the two purpose sets as inputs.
 */
package unnamed

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor

/** Lost name: the choices the user is making on the Didomi SDK's screens, before they are saved. */
abstract class UserChoicesInfoProvider {
    @JvmField
    var enabledPurposes: MutableSet<Purpose> = mutableSetOf()

    @JvmField
    var disabledPurposes: MutableSet<Purpose> = mutableSetOf()

    @JvmField
    var enabledLegIntPurposes: MutableSet<Purpose> = mutableSetOf()

    @JvmField
    var disabledLegIntPurposes: MutableSet<Purpose> = mutableSetOf()

    @JvmField
    var enabledVendors: MutableSet<Vendor> = mutableSetOf()

    @JvmField
    var disabledVendors: MutableSet<Vendor> = mutableSetOf()

    @JvmField
    var enabledLegIntVendors: MutableSet<Vendor> = mutableSetOf()

    @JvmField
    var disabledLegIntVendors: MutableSet<Vendor> = mutableSetOf()

    /** Starts the choices from the stored token. */
    abstract fun initialize(token: ConsentToken, hasLegIntSupport: Boolean, purposes: Set<Purpose>, legIntPurposes: Set<Purpose>)
}
