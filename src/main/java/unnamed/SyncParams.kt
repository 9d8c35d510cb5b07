/*
 * All members are read-only vals, so implementations may compute each value when it is read.
 * Nullable members cover user, consent and TCF data that may be absent.
 */
package unnamed

import io.didomi.sdk.config.app.SyncConfiguration
import java.util.Date

/** Lost name: what one sync of the Didomi SDK's user status sends, and when the last one was. */
interface SyncParams {
    val syncConfiguration: SyncConfiguration
    /**
     * Nullable, so callers must handle the case where no earlier sync date exists.
     */
    val lastSyncDate: Date?
    val apiBaseUrl: String
    val sourceType: String
    val sourceDomain: String
    val sourceKey: String
    val sourceVersion: String
    val userId: String?
    val country: String?
    val consentCreated: Date?
    val consentUpdated: Date?
    val consentPurposes: Any?
    val liPurposes: Any?
    val consentVendors: Any?
    val liVendors: Any?
    val tcfConsent: String?
    val tcfVersion: Int?
}
