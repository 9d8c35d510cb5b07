/*
 * Sends each observed value to one of three screens, picked by the kind fixed at construction.
 * Kind 0 reports a purpose toggle state and refreshes the views, kind 1 applies a vendor toggle
 * state, and any other kind shows or hides a logo. Each branch casts target and value to its own
 * types, so kind must match the host passed in.
 */
package unnamed

import android.view.View
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

// Observer shared by several screens; kind selects which target handles the value
internal class ConsentToggleListener(private val target: ObserverHost, private val kind: Int) : androidx.core.util.Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val b = target as PurposeDetailFragment
                val state = t as DidomiToggle.State?
                val purpose = b.viewModel().selectedPurpose.getValue()
                // A null purpose, a purpose that should not be consented, or a null state leaves
                // everything unchanged.
                if (purpose != null && b.viewModel().shouldConsentPurpose(purpose) && state != null) {
                    val categoryState = b.viewModel().getCategoryState(b.category() as PurposeCategory)
                    b.listener?.onPurposeStateChanged(purpose.id, state, categoryState, false)
                    b.updateViews()
                }
            }
            1 -> {
                val b = target as VendorsFragment
                val state = t as DidomiToggle.State?
                if (!b.model.updatingVendorState) {
                    val vendor = b.model.selectedVendors.getValue()
                    if (vendor != null && b.model.isRelevant(vendor) && state != null) {
                        b.model.setVendorState(vendor, state)
                        (b.recyclerView?.adapter as? VendorsAdapter)?.updateVendor(vendor)
                    }
                }
            }
            else -> {
                val b = target as LogoHolder
                val imageResource = t as Int?
                if (imageResource == null) {
                    b.logoImage?.visibility = View.GONE
                } else {
                    b.logoImage?.setImageResource(imageResource)
                    b.logoImage?.visibility = View.VISIBLE
                }
            }
        }
    }
}
