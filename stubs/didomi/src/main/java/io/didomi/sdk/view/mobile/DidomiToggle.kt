// Stand-in for the Didomi consent SDK's three-state toggle (io.didomi.sdk.view.mobile), which is not served here:
// written from the SDK fragments in unnamed, which set its state, whether it has a middle state, and a callback.
package io.didomi.sdk.view.mobile

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DidomiToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The toggle's state. */
    var state: State = State.UNKNOWN
        set(value) {
            field = value
            callback?.onStateChanged(value)
        }

    /** Whether the toggle offers the unspecified state between disabled and enabled. */
    var hasMiddleState = true

    var callback: Callback? = null

    /** Told when the state changes. */
    fun interface Callback {
        fun onStateChanged(state: State)
    }

    /** In the order of the texts the callers index by ordinal: disabled, enabled, unspecified. */
    enum class State { DISABLED, ENABLED, UNKNOWN }
}
