/*
 * owner is lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
 */
package unnamed

/** Lost name: binds a reference to the Didomi TV vendor screen that owns it. */
abstract class VendorOwnerBinding : VendorRef {
    lateinit var owner: VendorOwner
}
