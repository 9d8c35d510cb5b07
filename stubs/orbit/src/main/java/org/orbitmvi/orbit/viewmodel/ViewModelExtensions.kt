// Stand-in for the orbit-mvi 4.x library (org.orbitmvi.orbit), which is not served here: the AndroidX
// ViewModel and lifecycle glue (container, observe), written from the app's callers.
package org.orbitmvi.orbit.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost

/** A container whose intents run on the view model's scope, so they end when the view model is cleared. */
fun <STATE : Any, SIDE_EFFECT : Any> ViewModel.container(initialState: STATE): Container<STATE, SIDE_EFFECT> =
    Container(initialState, viewModelScope)

/** Hands states and side effects to the owner while it is at least started. */
fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.observe(
    lifecycleOwner: LifecycleOwner,
    state: ((STATE) -> Unit)? = null,
    sideEffect: ((SIDE_EFFECT) -> Unit)? = null,
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (state != null) launch { container.stateFlow.collect { state(it) } }
            if (sideEffect != null) launch { container.sideEffectFlow.collect { sideEffect(it) } }
        }
    }
}
