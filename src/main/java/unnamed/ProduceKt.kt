/*
 * Builds producer coroutines that write into a channel, and lets a producer stay suspended until
 * its channel closes. produce makes the channel, wraps it with the scope's merged context in a
 * ProducerCoroutine, and optionally registers a completion handler. It then starts block with that
 * coroutine and returns the same object as the channel to read from. awaitClose works only inside
 * such a block.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlin.experimental.ExperimentalTypeInference::class)

package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.CoroutineContext

// Suspends until the channel is closed, then runs block (also when cancelled or failed).
suspend fun awaitClose (channel: ProducerScope<*>, block: () -> Unit) {
    // The current Job must be this very producer; called from any other coroutine, check throws
    // IllegalStateException.
    check(coroutineContext[Job] === channel) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            channel.invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}

fun <E> produce (
    scope: CoroutineScope,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    start: CoroutineStart,
    onCompletion: ((throwable: Throwable?) -> Unit)?,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = scope.newCoroutineContext(context)
    val producer = ProducerCoroutine<E>(newContext, channel)
    if (onCompletion != null) {
        // With onCancelling false the handler waits for final completion, not the start of
        // cancellation; invokeImmediately true runs it at once if the producer has already
        // finished.
        producer.invokeOnCompletion(false, true, onCompletion)
    }
    // The producer is both block's receiver and its completion, so block's result or exception
    // completes the producer.
    start(block, producer, producer)
    return producer
}
