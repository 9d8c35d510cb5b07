/*
 * Couples a coroutine with a channel. The coroutine's completion closes the channel, its
 * cancellation closes the channel with the cause, and cancelling cancels both. Every Channel call
 * is delegated to _channel.
 */
package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine of a producer: the block sends to its channel, which closes when the coroutine
 * completes and is cancelled with it.
 */
@OptIn(InternalCoroutinesApi::class)
class ProducerCoroutine<E>(parentContext: CoroutineContext, private val _channel: Channel<E>) :
    AbstractCoroutine<Unit>(parentContext, true, true), ProducerScope<E>, Channel<E> by _channel {

    /**
     * Returns this, so sends from the producer block go through the delegation to _channel.
     */
    override val channel: SendChannel<E>
        get() = this

    override val isActive: Boolean
        get() = super.isActive

    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // Closing with the cause lets receivers see why the producer stopped.
        _channel.close(cause)
    }

    override fun cancel(cause: CancellationException?) {
        // A null cause becomes a CancellationException that names this coroutine; the channel is
        // cancelled before the coroutine.
        val exception = cause ?: CancellationException("$this was cancelled")
        _channel.cancel(exception)
        cancelCoroutine(exception)
    }

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility")
    override fun cancel() {
        cancel(null as CancellationException?)
    }

    /**
     * Hidden overload: its cause is ignored and it always returns true.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility")
    override fun cancel(cause: Throwable?): Boolean {
        cancel(null as CancellationException?)
        return true
    }
}
