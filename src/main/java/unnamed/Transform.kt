/*
 * Each call starts a fresh, unpooled thread, so dispatched tasks run concurrently in no set order.
 */
package unnamed

/** Lost name: runs the Didomi SDK's work off the main thread. */
object Transform {
    @JvmStatic
    fun dispatch(action: Runnable) {
        Thread(action, "didomi").start()
    }
}
