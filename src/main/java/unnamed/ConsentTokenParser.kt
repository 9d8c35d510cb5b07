/*
 * Turns a token's JSON text into a ConsentToken. The timestamps and scalar fields are read first.
 * Then the eight purpose and vendor id lists are looked up in the repository and written into the
 * token's own maps.
 */
package unnamed

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/** Lost name: reads back a consent token that PurposeBinder.toJson wrote, with the purposes and vendors it names. */
object ConsentTokenParser {
    @JvmStatic
    fun parse(text: String?, repository: VendorPurposeRepository): ConsentToken {
        // Null text throws IllegalArgumentException, and text that is not a JSON object makes
        // JSONObject throw JSONException.
        val json = JSONObject(text ?: throw IllegalArgumentException("No token"))
        // updated is required: getLong throws JSONException if it is missing or not a number.
        val token = ConsentToken(Date(json.getLong("updated")))
        // A missing created falls back to updated, so {"updated": 1000} gives Date(1000) for both
        // created and updated.
        token.created = Date(json.optLong("created", json.getLong("updated")))
        // optInt gives 0 when tcfVersion is absent.
        token.tcfVersion = json.optInt("tcfVersion")
        // Without the key, lastSyncDate keeps whatever the new token already had.
        if (json.has("lastSyncDate")) {
            token.lastSyncDate = Date(json.getLong("lastSyncDate"))
        }
        // optString gives "" for a missing key, and ifEmpty turns both a missing and an empty
        // value into null.
        token.lastSyncedUserId = json.optString("lastSyncedUserId").ifEmpty { null }
        // Ids the repository does not know are skipped, so the token may hold fewer entries than
        // the JSON lists.
        purposes(json, "enabledPurposes", repository, token.enabledPurposes)
        purposes(json, "disabledPurposes", repository, token.disabledPurposes)
        purposes(json, "enabledLegitimatePurposes", repository, token.enabledLegitimatePurposes)
        purposes(json, "disabledLegitimatePurposes", repository, token.disabledLegitimatePurposes)
        vendors(json, "enabledVendors", repository, token.enabledVendors)
        vendors(json, "disabledVendors", repository, token.disabledVendors)
        vendors(json, "enabledLegitimateVendors", repository, token.enabledLegitimateVendors)
        vendors(json, "disabledLegitimateVendors", repository, token.disabledLegitimateVendors)
        return token
    }

    private fun ids(json: JSONObject, key: String): List<String> {
        // A missing key, or one whose value is not an array, reads as an empty list.
        val array = json.optJSONArray(key) ?: JSONArray()
        return (0 until array.length()).map { array.getString(it) }
    }

    private fun purposes(json: JSONObject, key: String, repository: VendorPurposeRepository, into: MutableMap<String, Purpose>) {
        // Writes into the token's own map, keyed by id, so a repeated id just overwrites the same
        // entry.
        ids(json, key).forEach { id -> repository.getPurposeById(id)?.let { into[id] = it } }
    }

    private fun vendors(json: JSONObject, key: String, repository: VendorPurposeRepository, into: MutableMap<String, Vendor>) {
        ids(json, key).forEach { id -> repository.getVendorById(id)?.let { into[id] = it } }
    }
}
