// Stand-in for the Didomi consent SDK's own model classes (io.didomi.sdk), which are not served here: written from
// the SDK fragments in unnamed, with only the members they use.
package io.didomi.sdk

import io.didomi.sdk.purpose.common.model.PurposeCategory
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import unnamed.DataProcessing
import java.util.Date

/** A purpose of data processing (or a special feature shown as one), with the flags the vendors give it. */
@Parcelize
class Purpose(
    val id: String,
    val iabId: String?,
    override var name: String,
    override var description: String,
    override val descriptionLegal: String,
    val isCustom: Boolean = false,
    val isSpecialFeature: Boolean = false,
) : DataProcessing {
    @IgnoredOnParcel
    var isEssential = false
    @IgnoredOnParcel
    var isConsent = false
    @IgnoredOnParcel
    var isLegitimateInterest = false
    @IgnoredOnParcel
    var category: PurposeCategory? = null

    fun isConsentNotEssential(): Boolean = isConsent && !isEssential

    fun isLegitimateInterestNotEssential(): Boolean = isLegitimateInterest && !isEssential

    val isLegitimateInterestOnly: Boolean
        get() = isLegitimateInterest && !isConsent
}

/** A vendor, with its IAB id if it has one, and the ids of what it uses data for. */
class Vendor(var id: String, var iabId: String?, val name: String) {
    var namespace: String? = null
    var namespaces: Namespaces? = null
    var purposeIds: MutableList<String> = mutableListOf()
    var legIntPurposeIds: MutableList<String> = mutableListOf()
    val essentialPurposeIds: MutableList<String> = mutableListOf()
    var flexiblePurposeIds: List<String> = emptyList()
    var specialPurposeIds: List<String> = emptyList()
    var featureIds: List<String> = emptyList()
    var specialFeatureIds: List<String> = emptyList()
    var privacyPolicyUrl: String = ""
    var deviceStorageDisclosureUrl: String? = null
    var deviceStorageDisclosures: io.didomi.sdk.models.DeviceStorageDisclosures? = null
    var isDeviceStorageDisclosureComplete = false
    var cookieMaxAgeSeconds: Long? = null
    var usesNonCookieAccess = false

    /** An IAB vendor is one with an IAB id. */
    fun isIABVendor(): Boolean = iabId != null


    /** Whether the vendor tells how long it keeps its cookies or that it reaches the device otherwise. */
    fun hasStorageSummary(): Boolean = cookieMaxAgeSeconds != null || usesNonCookieAccess

    /** The vendor's ids in other vendor lists. */
    class Namespaces(var iab2: String?)
}

/** The user's consent as stored on the device, by purpose and vendor id. */
class ConsentToken(var updated: Date) {
    var created: Date = updated
    var tcfVersion = 0
    var lastSyncDate: Date? = null
    var lastSyncedUserId: String? = null
    val enabledPurposes: MutableMap<String, Purpose> = linkedMapOf()
    val disabledPurposes: MutableMap<String, Purpose> = linkedMapOf()
    val enabledLegitimatePurposes: MutableMap<String, Purpose> = linkedMapOf()
    val disabledLegitimatePurposes: MutableMap<String, Purpose> = linkedMapOf()
    val enabledVendors: MutableMap<String, Vendor> = linkedMapOf()
    val disabledVendors: MutableMap<String, Vendor> = linkedMapOf()
    val enabledLegitimateVendors: MutableMap<String, Vendor> = linkedMapOf()
    val disabledLegitimateVendors: MutableMap<String, Vendor> = linkedMapOf()
}

/** A user's choice on a purpose or a vendor. */
enum class ConsentStatus { ENABLE, DISABLE, UNKNOWN }

/** A purpose the publisher adds in the app configuration. */
data class CustomPurpose(val id: String, val name: Map<String, String>, val description: Map<String, String>)

/** The SDK's logger, on the platform's log under the tag "Didomi". */
object Log {
    private const val TAG = "Didomi"

    fun v(message: String) {
        android.util.Log.v(TAG, message)
    }

    fun d(message: String) {
        android.util.Log.d(TAG, message)
    }

    fun i(message: String) {
        android.util.Log.i(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        android.util.Log.e(TAG, message, throwable)
    }
}
