// Stand-in for the Didomi consent SDK's TV preferences activity (io.didomi.sdk.vendors.ctv), which is not served
// here: the SDK fragments in unnamed only read it, through its purposes and vendors models and the obfuscated members
// they use (D, M, y).
package io.didomi.sdk.vendors.ctv

import androidx.fragment.app.FragmentActivity

abstract class TVPreferencesDialogActivity : FragmentActivity() {
    /** The purposes tab's model (obfuscated f()). */
    abstract val purposesModel: Model

    /** The vendors tab's model (obfuscated g()). */
    abstract val vendorsModel: Model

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
