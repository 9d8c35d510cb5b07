// Stand-in for the Didomi consent SDK's three-state toggle (io.didomi.sdk.view.mobile), which is not served here:
// written from the SDK fragments in unnamed, which use only its state.
package io.didomi.sdk.view.mobile

class DidomiToggle {
    /** In the order of the texts the callers index by ordinal: disabled, enabled, unspecified. */
    enum class State { DISABLED, ENABLED, UNKNOWN }
}
