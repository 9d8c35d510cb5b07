/*
 * Shows a TV vendor screen with the checkbox and switch rows hidden, a subtitle uppercased using
 * the labels' locale, and the vendor's required purposes listed as text. Its model is fetched from
 * the Didomi instance's component in onAttach, before the base attach logic runs.
 */
package unnamed

import android.content.Context
import android.view.View
import io.didomi.sdk.Didomi
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

/** Describe the legal info of a given vendor */
class VendorLegalInfoView : TvVendorDataFragment() {

    override fun bindCheckboxItem() {
        checkboxContainer?.visibility = View.GONE
        switchContainer?.visibility = View.GONE
    }

    override fun getLegalType(): TVVendorLegalType = TVVendorLegalType.CONSENT

    override fun bindHeader() {
        subtitle?.text = model.labels.getRequiredProcessingLabel().uppercase(model.labels.locale)
    }

    override fun bindSwitchItem() {
        // With no selected vendor, the chain short-circuits and the purposes text is set to null.
        purposes?.text = model.selectedVendors.value?.let {
            model.vendorRepository.getRequiredPurposesForVendor(it)
        }?.let {
            PurposesFormatter.formatPurposeNames(model.languagesHelper, it)
        }
    }

    override fun onAttach(context: Context) {
        model = (Didomi.getInstance().component as DidomiComponent).eventProvider.get()
        super.onAttach(context)
    }
}
