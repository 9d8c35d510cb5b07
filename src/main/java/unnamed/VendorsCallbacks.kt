package unnamed

/** Lost name: callbacks of the Didomi SDK's vendors screen. */
interface VendorsCallbacks {
    /** Told of what the user does in the vendor list. */
    interface Listener
}
