/*
 * Reads and writes the eight enabled and disabled maps of a consent token, which are keyed by
 * purpose or vendor id. It also copies translated texts from vendor list definitions onto
 * purposes, features and special purposes. The id getters return new sets built from map keys, so
 * later token changes do not alter them. applyUpdate moves ids between each enabled and disabled
 * pair and reports whether anything moved, and toJson writes the same maps as arrays of ids.
 */
package unnamed

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialPurpose
import org.json.JSONArray
import org.json.JSONObject

/** Lost name: helpers of the Didomi SDK on a consent token, and on the texts of the vendor list's items. */
object PurposeBinder {
    /** Whether the user has made a choice: the token holds at least one enabled or disabled purpose or vendor. */
    @JvmStatic
    fun isConsentGiven(token: ConsentToken): Boolean = listOf(
        token.enabledPurposes, token.disabledPurposes, token.enabledLegitimatePurposes, token.disabledLegitimatePurposes,
        token.enabledVendors, token.disabledVendors, token.enabledLegitimateVendors, token.disabledLegitimateVendors,
    ).any { it.isNotEmpty() }

    /**
     * Gives exactly the same answer as isConsentGiven.
     */
    @JvmStatic
    fun hasAnyConsent(token: ConsentToken): Boolean = isConsentGiven(token)

    /**
     * toSet copies the keys, so the caller may keep or change the result without touching the
     * token.
     */
    @JvmStatic
    fun getEnabledPurposeIds(token: ConsentToken): Set<String> = token.enabledPurposes.keys.toSet()

    @JvmStatic
    fun getDisabledPurposeIds(token: ConsentToken): Set<String> = token.disabledPurposes.keys.toSet()

    @JvmStatic
    fun getEnabledLegitimatePurposeIds(token: ConsentToken): Set<String> = token.enabledLegitimatePurposes.keys.toSet()

    @JvmStatic
    fun getDisabledLegitimatePurposeIds(token: ConsentToken): Set<String> = token.disabledLegitimatePurposes.keys.toSet()

    @JvmStatic
    fun getEnabledVendorIds(token: ConsentToken): Set<String> = token.enabledVendors.keys.toSet()

    @JvmStatic
    fun getDisabledVendorIds(token: ConsentToken): Set<String> = token.disabledVendors.keys.toSet()

    @JvmStatic
    fun getEnabledLegitimateVendorIds(token: ConsentToken): Set<String> = token.enabledLegitimateVendors.keys.toSet()

    @JvmStatic
    fun getDisabledLegitimateVendorIds(token: ConsentToken): Set<String> = token.disabledLegitimateVendors.keys.toSet()

    @JvmStatic
    fun getConsentNotEssentialIds(token: ConsentToken): Set<String> = token.disabledPurposes.keys.toSet()

    @JvmStatic
    fun getLegitimateInterestNotEssentialIds(token: ConsentToken): Set<String> = token.disabledLegitimatePurposes.keys.toSet()

    @JvmStatic
    fun getConsentVendorIds(token: ConsentToken): Set<String> = token.enabledPurposes.keys.toSet()

    @JvmStatic
    fun getLegitimateInterestVendorIds(token: ConsentToken): Set<String> = token.enabledLegitimatePurposes.keys.toSet()

    @JvmStatic
    fun getVendorsWithPurposes(token: ConsentToken): Set<String> = token.enabledVendors.keys.toSet()

    @JvmStatic
    fun getVendorsWithLegIntPurposes(token: ConsentToken): Set<String> = token.enabledLegitimateVendors.keys.toSet()

    /**
     * This is a set union, so an id held in both the enabled and disabled maps appears once.
     */
    @JvmStatic
    fun getAllVendorIds(token: ConsentToken): Set<String> = token.enabledVendors.keys + token.disabledVendors.keys

    @JvmStatic
    fun getPurposeIds2(token: ConsentToken): Set<String> = token.enabledPurposes.keys + token.disabledPurposes.keys

    @JvmStatic
    fun getVendorConsentStatus(token: ConsentToken, vendorId: String): ConsentStatus = when {
        // The enabled map is checked first, so an id present in both maps reads as ENABLE, and an
        // id in neither gives UNKNOWN.
        token.enabledVendors.containsKey(vendorId) -> ConsentStatus.ENABLE
        token.disabledVendors.containsKey(vendorId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }

    @JvmStatic
    fun getVendorLegitimateStatus(token: ConsentToken, vendorId: String): ConsentStatus = when {
        // The same order as for consent applies, so enabled legitimate interest wins over
        // disabled.
        token.enabledLegitimateVendors.containsKey(vendorId) -> ConsentStatus.ENABLE
        token.disabledLegitimateVendors.containsKey(vendorId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }

    /** Writes the choices into the token; true if that changed it. */
    @JvmStatic
    fun applyUpdate(
        token: ConsentToken,
        enabledPurposes: Set<Purpose>?, disabledPurposes: Set<Purpose>?,
        enabledLegIntPurposes: Set<Purpose>?, disabledLegIntPurposes: Set<Purpose>?,
        enabledVendors: Set<Vendor>?, disabledVendors: Set<Vendor>?,
        enabledLegIntVendors: Set<Vendor>?, disabledLegIntVendors: Set<Vendor>?,
    ): Boolean {
        // Set by the local move function, which captures this variable.
        var changed = false
        // Puts each item into one map under its id and removes that id from the opposite map. A
        // null set is skipped.
        fun <T> move(items: Set<T>?, id: (T) -> String, into: MutableMap<String, T>, from: MutableMap<String, T>) {
            items?.forEach { item ->
                val key = id(item)
                // put returns the previous value, so null means the id was newly added. Example:
                // with p1 enabled, disabling p1 adds it here and removes it below, so the call
                // returns true, and repeating the call finds both steps done and returns false.
                if (into.put(key, item) == null) changed = true
                if (from.remove(key) != null) changed = true
            }
        }
        move(enabledPurposes, Purpose::id, token.enabledPurposes, token.disabledPurposes)
        // Disabling runs after enabling, so a purpose present in both the enabled and disabled
        // sets ends up disabled. The same order holds for each pair below.
        move(disabledPurposes, Purpose::id, token.disabledPurposes, token.enabledPurposes)
        move(enabledLegIntPurposes, Purpose::id, token.enabledLegitimatePurposes, token.disabledLegitimatePurposes)
        move(disabledLegIntPurposes, Purpose::id, token.disabledLegitimatePurposes, token.enabledLegitimatePurposes)
        move(enabledVendors, Vendor::id, token.enabledVendors, token.disabledVendors)
        move(disabledVendors, Vendor::id, token.disabledVendors, token.enabledVendors)
        move(enabledLegIntVendors, Vendor::id, token.enabledLegitimateVendors, token.disabledLegitimateVendors)
        move(disabledLegIntVendors, Vendor::id, token.disabledLegitimateVendors, token.enabledLegitimateVendors)
        return changed
    }

    /** The token as JSON, which ConsentTokenParser reads back. */
    @JvmStatic
    fun toJson(token: ConsentToken): JSONObject = JSONObject().apply {
        // Timestamps are written as their numeric time values.
        put("updated", token.updated.time)
        put("created", token.created.time)
        put("tcfVersion", token.tcfVersion)
        // Optional fields that are absent are left out entirely rather than written as JSON null.
        token.lastSyncDate?.let { put("lastSyncDate", it.time) }
        token.lastSyncedUserId?.let { put("lastSyncedUserId", it) }
        // Each map becomes an array of its ids in the map's key order, and the mapped objects
        // themselves are not written.
        put("enabledPurposes", JSONArray(token.enabledPurposes.keys))
        put("disabledPurposes", JSONArray(token.disabledPurposes.keys))
        put("enabledLegitimatePurposes", JSONArray(token.enabledLegitimatePurposes.keys))
        put("disabledLegitimatePurposes", JSONArray(token.disabledLegitimatePurposes.keys))
        put("enabledVendors", JSONArray(token.enabledVendors.keys))
        put("disabledVendors", JSONArray(token.disabledVendors.keys))
        put("enabledLegitimateVendors", JSONArray(token.enabledLegitimateVendors.keys))
        put("disabledLegitimateVendors", JSONArray(token.disabledLegitimateVendors.keys))
    }

    /** Takes the translated texts of the linked vendor list's item. */
    @JvmStatic
    fun bind(purpose: Purpose, item: IabDefinition) {
        // A null text leaves the purpose's current text in place.
        item.name?.let { purpose.name = it }
        item.description?.let { purpose.description = it }
    }

    /** Takes the translated texts of each feature or special purpose from the linked vendor list, by IAB id. */
    @JvmStatic
    fun bindAll(items: Set<DataProcessing>, linked: Map<String, IabDefinition>) {
        for (item in items) {
            // Only features and special purposes are updated. Other kinds, and items whose IAB id
            // is null or missing from linked, keep their texts.
            when (item) {
                is Feature -> item.iabId?.let { linked[it] }?.let { remote ->
                    remote.name?.let { item.name = it }
                    remote.description?.let { item.description = it }
                }
                is SpecialPurpose -> item.iabId?.let { linked[it] }?.let { remote ->
                    remote.name?.let { item.name = it }
                    remote.description?.let { item.description = it }
                }
            }
        }
    }
}
