/*
 * Two no-argument callbacks with no return value; implementers alone define what each one does.
 */
package unnamed

/** Lost name: the activity hosting the Didomi TV vendor list, told when a vendor's detail opens and when the list closes. */
interface VendorsFragmentCallback {
    fun onVendorsStart()

    fun onVendorsDismiss()
}
