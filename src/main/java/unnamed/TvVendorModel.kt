/*
 * Abstract model that the TV vendor screens share. Implementations expose the vendor list, the
 * selection, and the consent and legitimate interest toggle states as LiveData, supply the texts
 * and availability checks, and take state changes through the set and reset methods. The one
 * concrete state here, disclosureIndex, is a plain field that callers read and write directly,
 * with no LiveData to notify observers.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Locale

/** Lost name: the model of the Didomi SDK's TV vendor screens: the vendors, the selected one and its texts. */
abstract class TvVendorModel {
    abstract val textResolver: TextResolver
    abstract val labels: Labels
    abstract val settings: Settings
    abstract val vendorData: VendorData
    /**
     * Only these two are MutableLiveData, so callers can set a vendor on them directly; every
     * other state is exposed read-only.
     */
    abstract val selectedVendor: MutableLiveData<Vendor>
    abstract val selectedVendors: MutableLiveData<Vendor>
    abstract val selectedVendorConsent: LiveData<DidomiToggle.State>
    abstract val selectedVendorLegInt: LiveData<DidomiToggle.State>
    abstract val consentState: LiveData<Boolean>
    abstract val toggleState: LiveData<DidomiToggle.State>
    abstract val checkboxState: LiveData<DidomiToggle.State>
    /**
     * Typed Any?, so observers must check or cast what it emits.
     */
    abstract val detailState: LiveData<Any?>
    abstract val allVendors: List<Vendor>
    abstract val isAllConsentGranted: Boolean
    /**
     * A var, unlike focusedIndex, so callers can store a position as well as read it.
     */
    abstract var selectedItemPosition: Int
    abstract val focusedIndex: Int

    abstract fun vendorDescription(vendor: Vendor): String

    /**
     * Nullable result: callers must handle a vendor with no summary.
     */
    abstract fun disclosureSummary(vendor: Vendor): String?

    abstract fun checkedStateLabel(): String

    abstract fun consentLabel(): String

    abstract fun isConsentOffAvailable(vendor: Vendor): Boolean

    abstract fun isConsentCheckboxAvailable(vendor: Vendor): Boolean

    abstract fun isLegitimateInterestAvailable(vendor: Vendor): Boolean

    abstract fun isDisclosureAvailable(vendor: Vendor): Boolean

    abstract fun purposesOf(vendor: Vendor): List<Purpose>

    abstract fun legitimatePurposesOf(vendor: Vendor): List<Purpose>

    /**
     * Takes items of any type, so how each is turned into text is up to the implementation.
     */
    abstract fun formatList(items: List<Any>): String

    /** Loads the vendor's device storage disclosures, then sets the consent state. */
    abstract fun loadDisclosures(vendor: Vendor)

    abstract fun resetVendorStates(state: DidomiToggle.State)

    abstract fun setAllVendorsConsent(state: DidomiToggle.State)

    abstract fun setVendorState(vendor: Vendor, state: DidomiToggle.State)

    abstract fun setConsentState(state: DidomiToggle.State)

    /** Tells the screens that the selected vendor's consent state changed. */
    abstract fun notifyStateChanged()

    /** The position of the device storage disclosure shown. */
    @JvmField
    var disclosureIndex = 0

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
        /**
         * Both return collections of Any, so callers must cast the elements they use.
         */
        fun consentedFeatures(vendor: Vendor): Collection<Any>

        fun legitimateFeatures(vendor: Vendor): Collection<Any>
    }
}
