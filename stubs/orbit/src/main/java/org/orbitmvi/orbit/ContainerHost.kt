// Stand-in for the orbit-mvi 4.x library (org.orbitmvi.orbit), which is not served here: what an MVI view
// model implements, written from the app's callers.
package org.orbitmvi.orbit

interface ContainerHost<STATE : Any, SIDE_EFFECT : Any> {
    val container: Container<STATE, SIDE_EFFECT>
}
