/*
 * Dispatches on wait to one of three fragment handlers. With 0 it forwards a purpose toggle state
 * and the category state to the fragment's listener, then calls updateView. With 1 it applies a
 * vendor toggle state to the model and refreshes that vendor's row. Any other value shows or hides
 * an image. The target must be the fragment type that matches wait, or the cast throws.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

// Handles one of several observed values, chosen by [wait].
internal class ConsentToggleCallback(@JvmField val target: BaseConsentFragment, @JvmField val wait: Int) :
    androidx.core.util.Consumer<Any?> {
    override fun accept(t: Any?) {
        when (wait) {
            0 -> with(target as PurposeCategoryFragment) {
                val state = t as DidomiToggle.State?
                val purpose = purposesModel().selectedPurpose.value
                // Nothing happens if no purpose is selected, shouldConsentPurpose is false, or the
                // state is null.
                if (purpose != null && purposesModel().shouldConsentPurpose(purpose) && state != null) {
                    val enabled = purposesModel().getCategoryState(category() as PurposeCategory)
                    purposeListener?.onPurposeToggled(
                        purpose.id,
                        state,
                        enabled,
                        false
                    )
                    updateView()
                }
            }

            1 -> with(target as VendorsFragment) {
                val state = t as DidomiToggle.State?
                if (!model.updatingVendorState) {
                    // Skipped while updatingVendorState is set, and when the vendor or state is
                    // null or isRelevant is false.
                    val vendor = model.selectedVendors.value
                    if (vendor != null && model.isRelevant(vendor) && state != null) {
                        model.setVendorState(vendor, state)
                        (recyclerView?.adapter as? VendorsAdapter)?.refreshVendor(vendor)
                    }
                }
            }
            else -> with(target as ImageFragment) {
                // A null bitmap hides the view rather than clearing its image.
                val bitmap = t as Bitmap?
                if (bitmap == null) {
                    imageView?.visibility = View.GONE
                } else {
                    imageView?.setImageBitmap(bitmap)
                    imageView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
