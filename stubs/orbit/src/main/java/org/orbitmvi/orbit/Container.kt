// Stand-in for the orbit-mvi 4.x library (org.orbitmvi.orbit), which is not served here: written from the
// app's callers, with only the members they use. The container holds a screen's state flow and its channel
// of side effects, and runs intents on its coroutine scope.
package org.orbitmvi.orbit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

class Container<STATE : Any, SIDE_EFFECT : Any>(initialState: STATE, private val scope: CoroutineScope) {
    private val state = MutableStateFlow(initialState)
    private val sideEffects = Channel<SIDE_EFFECT>(Channel.BUFFERED)

    val stateFlow: StateFlow<STATE> = state.asStateFlow()

    /** Each side effect goes to one collector, once. */
    val sideEffectFlow: Flow<SIDE_EFFECT> = sideEffects.receiveAsFlow()

    fun orbit(transformer: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit): Job =
        scope.launch { SimpleSyntax(this@Container).transformer() }

    internal fun reduce(reducer: SimpleContext<STATE>.() -> STATE) {
        state.update { SimpleContext(it).reducer() }
    }

    internal suspend fun postSideEffect(sideEffect: SIDE_EFFECT) {
        sideEffects.send(sideEffect)
    }
}
