/*
 * Implements the consent storage contract without storing anything. Construction only writes a
 * debug log line. Reads return null, and saves, token flags and clears return without touching the
 * SharedPreferences they are given.
 */
package unnamed

import android.content.SharedPreferences

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Log

/**
 * No-op [ConsentStorage] used when IAB consent storage is not enabled
 */
internal class DisabledIabConsentStorage : ConsentStorage {

    init {
        Log.d("Not enabling support for IAB consent storage")
    }

    /**
     * The version is the constant 2 and does not depend on the version argument that saveConsent
     * receives and drops.
     */
    override fun getVersion(): Int = 2

    override fun getConsentString(sharedPreferences: SharedPreferences): String? = null

    override fun saveConsent(
        sharedPreferences: SharedPreferences,
        version: Int,
        vendorListVersion: Int,
        token: ConsentToken,
        appConfiguration: AppConfiguration,
        consentPolicy: ConsentPolicy,
        publisherRestrictions: List<PublisherRestriction>,
        languageCode: String
    ) {
    }

    override fun setTokenFlag(sharedPreferences: SharedPreferences, value: Boolean) {
    }

    override fun clearConsent(sharedPreferences: SharedPreferences) {
    }

}
