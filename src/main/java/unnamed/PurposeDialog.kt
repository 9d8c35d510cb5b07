/*
 * show opens a new instance under a fixed tag so the FragmentManager can find it again, and it
 * passes no arguments.
 */
package unnamed

import androidx.fragment.app.FragmentManager

/** Lost name: the Didomi SDK's dialog with the selected purpose's details. */
class PurposeDialog : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            PurposeDialog().show(fragmentManager, "io.didomi.dialog.PURPOSE_DETAIL")
        }
    }
}
