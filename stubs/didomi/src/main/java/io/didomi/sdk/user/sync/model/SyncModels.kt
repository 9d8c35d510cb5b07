// Stand-in for the Didomi consent SDK's sync request and response (io.didomi.sdk.user.sync.model), which are not
// served here: written from the SDK fragments in unnamed (SyncRepository sends and reads them as JSON with Gson), with
// only the fields they set and read.
package io.didomi.sdk.user.sync.model

class SyncRequest(val source: RequestSource, val user: RequestUser)

class RequestSource(val type: String?, val domain: String?, val key: String?, val version: String?)

class RequestUser(
    val id: String?,
    val organizationUserId: String,
    val organizationUserIdAuthAlgorithm: String?,
    val organizationUserIdAuthSid: String?,
    val organizationUserIdAuthSalt: String?,
    val organizationUserIdAuthDigest: String?,
    val organizationUserIdExp: Long?,
    val organizationUserIdIv: String?,
    val country: String?,
    val token: RequestToken,
    val tcfcs: String?,
    val tcfv: Int?,
    val lastSyncDate: String?,
)

class RequestToken(
    val created: String,
    val updated: String,
    val purposes: Any?,
    val purposesLegitimateInterest: Any?,
    val vendors: Any?,
    val vendorsLegitimateInterest: Any?,
)

/** The server's answer: whether the user was already in sync, or the user's stored consents. */
class SyncResponse(val synced: Boolean?, val user: ResponseUser?) {
    class ResponseUser(val token: ResponseToken?)

    class ResponseToken(val consents: Consents?)

    class Consents(
        val consentPurposes: Ids?,
        val liPurposes: Ids?,
        val consentVendors: Ids?,
        val liVendors: Ids?,
    )

    class Ids(val enabled: List<String>?, val disabled: List<String>?)
}

/** The server's error answer. */
class SyncError(val code: Int, val name: String?)
