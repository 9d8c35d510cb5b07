/*
 * Applies and undoes the ThreadContextElement entries of a coroutine context around a block.
 * countAndFindAll yields 0 for none, the element itself when there is exactly one, or the count
 * otherwise. updateThreadContext turns that into a marker, the single element's old value, or a
 * ThreadState of elements and old values. restoreThreadContext must get back exactly what
 * updateThreadContext returned.
 */
package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

private val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * Fold trace: starting at 0, the first element replaces the 0, a second makes the non-Int
 * accumulator count as 1 and returns 2, and a third returns 3; other elements pass the accumulator
 * through.
 */
private val countAll: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        val n = countOrElement as? Int ?: 1
        if (n == 0) element else n + 1
    } else {
        countOrElement
    }
}

/**
 * Keeps the first ThreadContextElement met in fold order.
 */
private val findOne: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { found, element ->
    if (found == null && element is ThreadContextElement<*>) element else found
}

private val updateState: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        state.values[state.index] = oldValue
        // The index advances only after both slots are filled, so values and elements stay paired
        // by position.
        state.elements[state.index++] = element as ThreadContextElement<Any?>
    }
    state
}

internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is reused as the precomputed count or element instead of folding again.
    val state = (oldState ?: countAndFindAll())
    if (state == 0) return NO_THREAD_ELEMENTS
    return if (state is Int) {
        fold(ThreadState(this, state), updateState)
    } else {
        with(state as ThreadContextElement<Any?>) {
            updateThreadContext(this@updateThreadContext)
        }
    }
}

internal fun CoroutineContext.countAndFindAll(): Any = fold(0, countAll)!!

internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // restore in reverse order of update
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(this, oldState.values[i])
        }
        return
    }
    (fold(null, findOne) as ThreadContextElement<Any?>).restoreThreadContext(this, oldState)
}
