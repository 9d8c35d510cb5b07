/*
 * Opens a dialog that shows one data processing, which it receives through fragment arguments.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

/** Lost name: the Didomi SDK's dialog with an additional data processing's details. */
class DataProcessingDialog : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, dataProcessing: DataProcessing) {
            // Stored as a Parcelable argument under "data_processing" so it survives fragment
            // re-creation; the fixed tag identifies the dialog.
            DataProcessingDialog().apply { arguments = bundleOf("data_processing" to dataProcessing) }
                .show(fragmentManager, "io.didomi.dialog.DATA_PROCESSING")
        }
    }
}
