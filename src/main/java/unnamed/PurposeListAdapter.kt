/*
 * Its single method takes a purpose's new state, the state of all purposes and an announce flag.
 */
package unnamed

import io.didomi.sdk.view.mobile.DidomiToggle

/** Lost name: the adapter of the Didomi SDK's purpose list. */
interface PurposeListAdapter {
    fun updatePurposeState(purposeId: String, state: DidomiToggle.State, allPurposesState: DidomiToggle.State, announce: Boolean)
}
