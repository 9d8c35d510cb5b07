/*
 * enabled is a public mutable flag that starts false and is set from outside.
 */
package unnamed

/** Lost name: whether a vendor is switched on in the Didomi SDK's TV vendor list. */
abstract class VendorState {
    @JvmField
    var enabled = false
}
