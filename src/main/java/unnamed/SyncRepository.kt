/*
 * Decides whether the identified user's consent state should be synchronized with a remote server.
 * If so, it posts a JSON body built from the local consent token and the user's auth parameters,
 * then applies the answer. doSync is the entry point: shouldSync gates it, and suspendCoroutine
 * holds the coroutine until the SyncResponseCallback given to apiClient.post resumes it. A
 * not-found or already-synced answer records the sync through updateLastSync, and returned
 * consents first replace the local status. Other answers dispatch a SyncErrorEvent. A skipped sync
 * and updateLastSync both end in postSyncDone, and every timing log advances the shared
 * TimeTracker.lastMeasure.
 */
package unnamed

import com.google.gson.Gson

import io.didomi.sdk.Log
import io.didomi.sdk.config.app.SyncConfiguration
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.user.UserAuthWithEncryptionParams
import io.didomi.sdk.user.UserAuthWithHashParams
import io.didomi.sdk.user.sync.model.RequestSource
import io.didomi.sdk.user.sync.model.RequestToken
import io.didomi.sdk.user.sync.model.RequestUser
import io.didomi.sdk.user.sync.model.SyncRequest
import io.didomi.sdk.user.sync.model.SyncResponse

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher

internal class SyncRepository @Inject constructor(
    configProvider: ConfigRepository,
    private val userStore: ConsentStore,
    private val eventTracker: ApiEventsRepository,
    private val eventBus: EventDispatcher,
    private val apiClient: JsonHttpClient,
    private val userState: UserStateProvider,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The sync section of the configuration is read on first access only, so the configuration
     * must be loadable by then.
     */
    private val enabledFlag by lazy { configProvider.configuration().sync.enabled }

    /**
     * Serializes the SyncRequest into the JSON string that is posted as the request body.
     */
    val gson: Gson = Gson()

    /**
     * contains the main business logic of synchronizing the user
     */
    suspend fun doSync(params: SyncParams) {
        // Check whether a sync is needed
        val sync = shouldSync(params.syncConfiguration, params.lastSyncDate)

        // A skipped sync (disabled, no user id or a recent sync) still dispatches SyncDoneEvent,
        // but it leaves lastSyncDate untouched.
        if (!sync) {
            postSyncDone()
            return
        }

        // Each timing log prints deltas from TimeTracker.lastMeasure and TimeTracker.start, then
        // moves lastMeasure to now, so the next log measures from this point.
        var d = System.currentTimeMillis()
        Log.v("TIME MEASUREMENT - " + (d - TimeTracker.lastMeasure) + "ms since last measure - " + (d - TimeTracker.start) + "ms since start -- Log : " + "Syncing user status from server")

        TimeTracker.lastMeasure = d


        // Generate the request body
        val userToken = RequestToken(
            CommonUtils.formatDate(params.consentCreated) ?: "",
            CommonUtils.formatDate(params.consentUpdated) ?: "",
            params.consentPurposes,
            params.liPurposes,
            params.consentVendors,
            params.liVendors
        )
        // Auth fields are picked by subtype through as?, so fields of a non-matching type are sent
        // as null. The id falls back to "" when there are no auth params, and null created or
        // updated dates become "". The last sync date may stay null.
        val requestBody = SyncRequest(
            source = RequestSource(
                params.sourceType,
                params.sourceDomain,
                params.sourceKey,
                params.sourceVersion
            ),
            user = RequestUser(
                params.userId,
                userState.userAuthParams?.id ?: "",
                (userState.userAuthParams as? OrganizationHashUserAuth)?.algorithm,
                (userState.userAuthParams as? OrganizationHashUserAuth)?.secretId,
                (userState.userAuthParams as? UserAuthWithHashParams)?.salt,
                (userState.userAuthParams as? UserAuthWithHashParams)?.digest,
                (userState.userAuthParams as? OrganizationHashUserAuth)?.expiration,
                (userState.userAuthParams as? UserAuthWithEncryptionParams)?.initializationVector,
                params.country,
                userToken,
                params.tcfConsent,
                params.tcfVersion,
                CommonUtils.formatDate(params.lastSyncDate)
            )
        )

        // Request to remote api
        val requestBodyJsonString: String = gson.toJson(requestBody)

        // Wait for the response callback
        val result = suspendCoroutine<UseCaseResult<SyncResponse>> { continuation ->
            apiClient.post(
                (params.apiBaseUrl + "sync"),
                requestBodyJsonString,
                listener = SyncResponseCallback(this, continuation, requestBodyJsonString),
                timeout = params.syncConfiguration.timeout
            )
        }

        // A null value means failure, and a result with neither a value nor an error throws
        // InvalidResultException. NotFoundResult means the server does not know the user, so the
        // sync counts as done rather than failed.
        if (result.value == null) {
            val error = result.error ?: throw InvalidResultException("No error, result is ${result.value}")
            if (error is NotFoundResult) {
                val d = System.currentTimeMillis()
                Log.v("TIME MEASUREMENT - " + (d - TimeTracker.lastMeasure) + "ms since last measure - " + (d - TimeTracker.start) + "ms since start -- Log : " + "User status is unknown from server (new user). Doing nothing.")

                TimeTracker.lastMeasure = d

                updateLastSync()
                return
            }

            // Any other error dispatches SyncErrorEvent with the error message and does not record
            // a sync date, so the frequency check in shouldSync will not block the next attempt.
            val d = System.currentTimeMillis()
            Log.v("TIME MEASUREMENT - " + (d - TimeTracker.lastMeasure) + "ms since last measure - " + (d - TimeTracker.start) + "ms since start -- Log : " + "Failing syncing user status (invalid response). Doing nothing.")

            TimeTracker.lastMeasure = d

            val eventData = result.error ?: throw InvalidResultException(
                "No error, result is ${result.value}"
            )

            eventBus.dispatchEvent(SyncErrorEvent(eventData.message))
            return
        }
        // From here the value is non-null and is cast to SyncResponse.
        val syncResponse: SyncResponse = (result.value
            ?: throw InvalidResultException("No result, error is ${result.error}")) as SyncResponse
        when {
            // Compared with true because synced is nullable, so null and false both fall through
            // to the next branches.
            syncResponse.synced == true -> {
                // The user is already in sync, nothing to do
                val d = System.currentTimeMillis()
                Log.v("TIME MEASUREMENT - " + (d - TimeTracker.lastMeasure) + "ms since last measure - " + (d - TimeTracker.start) + "ms since start -- Log : " + "User status is already up to date from server. Doing nothing.")
                TimeTracker.lastMeasure = d
                updateLastSync()
                return
            }
            // The server's enabled and disabled lists, eight in all, are each turned into a set,
            // and a missing list becomes an empty set. For example, consentPurposes with enabled
            // ["a","b"] and disabled null gives {a,b} and {}.
            syncResponse.user?.token?.consents != null -> {
                val remoteTokenConsents = syncResponse.user!!.token!!.consents

                val remoteStatus = remoteTokenConsents?.let { consents ->
                    UserConsentStatus(
                        consents.consentPurposes?.enabled?.toSet() ?: emptySet(),
                        consents.consentPurposes?.disabled?.toSet() ?: emptySet(),
                        consents.liPurposes?.enabled?.toSet() ?: emptySet(),
                        consents.liPurposes?.disabled?.toSet() ?: emptySet(),
                        consents.consentVendors?.enabled?.toSet() ?: emptySet(),
                        consents.consentVendors?.disabled?.toSet() ?: emptySet(),
                        consents.liVendors?.enabled?.toSet() ?: emptySet(),
                        consents.liVendors?.disabled?.toSet() ?: emptySet()
                    )
                }

                // Update the internal local user status
                userStore.updateUserStatus(
                    status = remoteStatus ?: UserConsentStatus(),
                    eventTracker = eventTracker,
                    eventBus = eventBus
                )
                val d = System.currentTimeMillis()
                Log.v("TIME MEASUREMENT - " + (d - TimeTracker.lastMeasure) + "ms since last measure - " + (d - TimeTracker.start) + "ms since start -- Log : " + "Local user status was updated.")

                TimeTracker.lastMeasure = d

                // The sync date is recorded only after the local status has been replaced with the
                // remote one.
                updateLastSync()

                return
            }
            else -> {
                // The response is neither marked synced nor carries consents. The error event gets
                // the fixed text "Response invalid", and the sync date is not recorded.
                val msg =
                    "Error syncing user status ($result). Doing nothing."
                val d = System.currentTimeMillis()
                Log.v("TIME MEASUREMENT - " + (d - TimeTracker.lastMeasure) + "ms since last measure - " + (d - TimeTracker.start) + "ms since start -- Log : " + msg)
                TimeTracker.lastMeasure = d
                eventBus.dispatchEvent(SyncErrorEvent("Response invalid"))
                return
            }
        }
    }

    /**
     * The event carries the current auth id, which is null when no auth params are set.
     */
    fun postSyncDone() {
        eventBus.dispatchEvent(SyncDoneEvent(userState.userAuthParams?.id))
    }

    /**
     * Checks run in order: sync disabled, then a missing or blank user id, then recency. Elapsed
     * time is cut to whole seconds before the comparison with frequency. With frequency 60, a sync
     * 59,999 ms ago gives 59 < 60, so it is skipped. A null lastSync always syncs once the first
     * two checks pass.
     */
    private fun shouldSync(syncConfiguration: SyncConfiguration, lastSync: Date?): Boolean {
        if (!syncConfiguration.enabled) {
            return false
        }

        // Do not sync when the user is not identified
        val userId = userState.userAuthParams?.id
        if (userId.isNullOrBlank()) {
            return false
        }

        // Do not sync if we had a recent sync
        return !(lastSync != null && ((Calendar.getInstance().timeInMillis - lastSync.time) / 1000).toInt() < syncConfiguration.frequency)
    }

    /**
     * Stores the current time and user id in consentToken and persists it with saveConsentToken
     * before SyncDoneEvent is dispatched.
     */
    fun updateLastSync() {
        val currentDate = Calendar.getInstance().time
        val localSyncedUserId = userState.userAuthParams?.id

        // Save last sync date and synced user id
        userStore.consentToken.lastSyncDate = currentDate
        userStore.consentToken.lastSyncedUserId = localSyncedUserId
        userStore.saveConsentToken()

        val d3 = System.currentTimeMillis()
        Log.v("TIME MEASUREMENT - " + (d3 - TimeTracker.lastMeasure) + "ms since last measure - " + (d3 - TimeTracker.start) + "ms since start -- Log : " + "Syncing done")
        TimeTracker.lastMeasure = d3

        postSyncDone()
    }

}
