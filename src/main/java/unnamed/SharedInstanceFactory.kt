/*
 * Provider that always returns Dispatchers.IO. Holder.INSTANCE is one shared instance, which Java
 * sees as a static field through @JvmField.
 */
package unnamed

import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Lost name: provides the dispatcher the Didomi SDK's network and sync work runs on. */
class SharedInstanceFactory : Provider<CoroutineDispatcher> {
    override fun get(): CoroutineDispatcher = Dispatchers.IO

    /** The one instance. */
    object Holder {
        @JvmField
        val INSTANCE = SharedInstanceFactory()
    }
}
