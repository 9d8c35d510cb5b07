// Stand-in for the Didomi consent SDK's TV preferences activity (io.didomi.sdk.vendors.ctv), which is not served
// here: the SDK fragments in unnamed only read it, through the obfuscated members they use (D, f(), g(), M, y).
package io.didomi.sdk.vendors.ctv

import androidx.fragment.app.FragmentActivity

abstract class TVPreferencesDialogActivity : FragmentActivity() {
    abstract fun f(): Model

    abstract fun g(): Model

    /** What the activity shows. */
    abstract class Model {
        @JvmField
        var M = false

        @JvmField
        var y = false
    }

    companion object {
        const val D = 0
    }
}
