/*
 * Keeps consent in SharedPreferences: saveConsent writes the TCF keys in one editor batch,
 * clearConsent removes them, and the consent string is only read here. Purpose and vendor consents
 * become bit strings indexed by IAB id.
 */
package unnamed

import android.content.SharedPreferences
import io.didomi.sdk.ConsentToken

/**
 * Lost name: the Didomi SDK's IAB TCF v2 storage, which keeps the TCF keys in the app's preferences: whether GDPR
 * applies, the policy version, and the purpose and vendor consents as "0"/"1" strings by IAB id.
 */
open class IabV2ConsentStorage : ConsentStorage {
    override fun saveConsent(
        prefs: SharedPreferences,
        syncedConsentVersion: Int,
        serverSideConsentVersion: Int,
        token: ConsentToken,
        appConfiguration: AppConfiguration,
        appConsents: ConsentPolicy,
        appRestrictions: List<PublisherRestriction>,
        tcStringV2: String,
    ) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit()
            .putInt("IABTCF_gdprApplies", syncedConsentVersion)
            .putInt("IABTCF_PolicyVersion", serverSideConsentVersion)
            .putString("IABTCF_PurposeConsents", bits(token.enabledPurposes.values.mapNotNull { it.iabId?.toIntOrNull() }))
            .putString("IABTCF_VendorConsents", bits(token.enabledVendors.values.mapNotNull { it.iabId?.toIntOrNull() }))
            .apply()
    }

    override fun getVersion(): Int = 2

    override fun clearConsent(prefs: SharedPreferences) {
        // Also removes the consent string, so getConsentString then returns null.
        prefs.edit().remove("IABTCF_gdprApplies").remove("IABTCF_PolicyVersion").remove("IABTCF_PurposeConsents")
            .remove("IABTCF_VendorConsents").remove("IABTCF_TCString").apply()
    }

    override fun setTokenFlag(prefs: SharedPreferences, flag: Boolean) {
        prefs.edit().putBoolean("Didomi_IAB_Token_Flag", flag).apply()
    }

    override fun getConsentString(prefs: SharedPreferences): String? = prefs.getString("IABTCF_TCString", null)

    /** "1" at each given IAB id's place (from 1), "0" elsewhere. */
    private fun bits(ids: List<Int>): String = (1..(ids.maxOrNull() ?: 0)).joinToString("") { if (it in ids) "1" else "0" }
}
