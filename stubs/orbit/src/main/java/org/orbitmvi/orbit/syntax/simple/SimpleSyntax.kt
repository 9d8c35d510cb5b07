// Stand-in for the orbit-mvi 4.x library (org.orbitmvi.orbit), which is not served here: the "simple" intent
// syntax the app's view models use (intent, reduce, postSideEffect), written from its callers.
package org.orbitmvi.orbit.syntax.simple

import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost

/** What an intent's body sees: the current state, and the container to reduce and post through. */
class SimpleSyntax<STATE : Any, SIDE_EFFECT : Any>(internal val container: Container<STATE, SIDE_EFFECT>) {
    val state: STATE get() = container.stateFlow.value
}

/** What a reducer sees: the state it replaces. */
class SimpleContext<STATE : Any>(val state: STATE)

/** Runs the body on the container's scope. */
fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.intent(
    transformer: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit,
): Job = container.orbit(transformer)

/** Replaces the state with what the reducer makes of the current one. */
suspend fun <STATE : Any, SIDE_EFFECT : Any> SimpleSyntax<STATE, SIDE_EFFECT>.reduce(
    reducer: SimpleContext<STATE>.() -> STATE,
) = container.reduce(reducer)

suspend fun <STATE : Any, SIDE_EFFECT : Any> SimpleSyntax<STATE, SIDE_EFFECT>.postSideEffect(sideEffect: SIDE_EFFECT) =
    container.postSideEffect(sideEffect)
