/*
 * Writes the additional-consent string to the preferences, or removes it, depending on whether the
 * configuration's vendors have a google entry.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Lost name: keeps Google's additional consent string ("IABTCF_AddtlConsent") in the preferences, made from the
 * vendors the user has enabled, when the configuration has Google settings.
 */
internal class GoogleConsentStore(private val configProvider: ConfigRepository, private val vendorRepository: VendorPurposeRepository) {
    fun saveTo(preferences: SharedPreferences, consentStore: ConsentStore) {
        // Without that entry the key is removed, so a string saved earlier does not linger.
        if (configProvider.getConfiguration().app.vendors.google == null) {
            preferences.edit().remove("IABTCF_AddtlConsent").apply()
            return
        }
        // Ids the repository cannot find are dropped and the rest keep enabledVendors' key order,
        // e.g. ids a and b give "1~a.b", none gives "1~".
        val enabledVendorIds = consentStore.consentToken.enabledVendors.keys.filter { vendorRepository.getVendorById(it) != null }
        preferences.edit().putString("IABTCF_AddtlConsent", "1~" + enabledVendorIds.joinToString(".")).apply()
    }
}
