package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Locale

/** Lost name: the model of the Didomi SDK's TV vendor screens: the vendors, the selected one and its texts. */
interface TvVendorModel {
    val textResolver: TextResolver
    val labels: Labels
    val settings: Settings
    val vendorData: VendorData
    val selectedVendor: MutableLiveData<Vendor>
    val selectedVendors: MutableLiveData<Vendor>
    val selectedVendorConsent: LiveData<DidomiToggle.State>
    val selectedVendorLegInt: LiveData<DidomiToggle.State>
    val consentState: LiveData<Boolean>
    val toggleState: LiveData<DidomiToggle.State>
    val checkboxState: LiveData<DidomiToggle.State>
    val detailState: LiveData<Any?>
    val allVendors: List<Vendor>
    val isAllConsentGranted: Boolean
    var selectedItemPosition: Int
    val focusedIndex: Int

    fun vendorDescription(vendor: Vendor): String

    fun disclosureSummary(vendor: Vendor): String?

    fun checkedStateLabel(): String

    fun consentLabel(): String

    fun isConsentOffAvailable(vendor: Vendor): Boolean

    fun isConsentCheckboxAvailable(vendor: Vendor): Boolean

    fun isLegitimateInterestAvailable(vendor: Vendor): Boolean

    fun isDisclosureAvailable(vendor: Vendor): Boolean

    fun purposesOf(vendor: Vendor): List<Purpose>

    fun legitimatePurposesOf(vendor: Vendor): List<Purpose>

    fun formatList(items: List<Any>): String

    /** Loads the vendor's device storage disclosures, then sets the consent state. */
    fun loadDisclosures(vendor: Vendor)

    fun resetVendorStates(state: DidomiToggle.State)

    fun setAllVendorsConsent(state: DidomiToggle.State)

    fun setVendorState(vendor: Vendor, state: DidomiToggle.State)

    /** The texts of the TV vendor screens. */
    interface Labels {
        val deviceStorageTitle: String

        fun toggleTitle(): String

        fun checkboxTitle(): String

        fun essentialPurposesTitle(): String

        fun legitimateInterestTitle(): String

        fun title(): String

        fun subtitle(): String

        fun summary(): String

        fun description(): String
    }

    /** The language the screens' texts are in. */
    interface Settings {
        val locale: Locale
    }

    /** The vendors' special features, by legal basis. */
    interface VendorData {
        fun consentedFeatures(vendor: Vendor): Collection<Any>

        fun legitimateFeatures(vendor: Vendor): Collection<Any>
    }
}
