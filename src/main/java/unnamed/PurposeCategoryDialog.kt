/*
 * show opens a new dialog whose arguments hold the category's id under category_id.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.purpose.common.model.PurposeCategory

/** Lost name: the Didomi SDK's dialog with a purpose category's details. */
class PurposeCategoryDialog : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, category: PurposeCategory) {
            // The tag string lets the FragmentManager find this dialog again with
            // findFragmentByTag.
            PurposeCategoryDialog().apply { arguments = bundleOf("category_id" to category.id) }
                .show(fragmentManager, "io.didomi.dialog.CATEGORY_DETAIL")
        }
    }
}
