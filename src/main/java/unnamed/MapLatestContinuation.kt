/*
 * Waits for transform on value, then emits its result to collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal 
suspend fun <T, R> mapLatestContinuation(collector: FlowCollector<R>, value: T, transform: suspend (T) -> R) {
    collector.emit(transform(value))
}
