// Stand-in for the Didomi consent SDK's own model classes (io.didomi.sdk), which are not served here: written from
// the SDK fragments in unnamed, with only the members they use.
package io.didomi.sdk

/** A purpose of data processing. */
interface Purpose {
    val id: String
}

/** A vendor, with its IAB id if it has one. */
interface Vendor {
    val id: String
    val iabId: String?
}

/** The user's consent as stored on the device, by purpose and vendor id. */
interface ConsentToken {
    val enabledPurposes: Map<String, Purpose>
    val disabledPurposes: Map<String, Purpose>
    val enabledLegitimatePurposes: Map<String, Purpose>
    val disabledLegitimatePurposes: Map<String, Purpose>
    val enabledVendors: Map<String, Vendor>
    val disabledVendors: Map<String, Vendor>
    val enabledLegitimateVendors: Map<String, Vendor>
    val disabledLegitimateVendors: Map<String, Vendor>
}

/** A purpose the publisher adds in the app configuration. */
interface CustomPurpose

/** The SDK's logger, on the platform's log under the tag "Didomi". */
object Log {
    private const val TAG = "Didomi"

    fun d(message: String) {
        android.util.Log.d(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        android.util.Log.e(TAG, message, throwable)
    }
}
