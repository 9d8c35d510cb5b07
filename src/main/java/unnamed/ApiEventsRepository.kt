package unnamed

import com.google.gson.Gson
import io.didomi.sdk.Log

import io.didomi.sdk.apiEvents.ApiEventType
import io.didomi.sdk.apiEvents.ConsentGivenApiEventParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

/**
 * Batches consent API events so only one request is in flight at a time; events arriving during a
 * send wait in queuedEvents and go out together once it completes.
 */
internal class ApiEventsRepository @Inject constructor(
    @JvmField val eventStore: ApiEventFactory,
    private val consentStore: ConsentStore,
    private val configStore: SdkSettings,
    private val apiClient: JsonHttpClient,
    private val requiredIds: ConsentIdSets,
    private val noticePosition: String,
    private val coroutineScope: CoroutineDispatcher
) : ApiEventsCallback, ReadyCallback {

    /**
     * Events in the current or next request; cleared only after the API confirms them, so failed
     * events stay here for a retry.
     */
    private val pendingEvents: MutableList<ApiEvent> = mutableListOf()

    /**
     * Whether there are events being sent to the API at the moment.
     */
    private var isSending: Boolean = false
    /**
     * Events that arrived while a request was in flight; merged into pendingEvents before the next
     * send so their order is kept.
     */
    private val queuedEvents: MutableList<ApiEvent> = mutableListOf()
    private val gson = Gson()
    /**
     * Types already tracked once in this repository's lifetime; used to send a type at most once.
     */
    @JvmField val sentEventTypes = mutableSetOf<ApiEventType>()

    /**
     * Called when the SDK is ready from [ReadyCallback]
     */
    @Synchronized
    override fun sendQueuedEvents() {
        // A request is already running; its success callback merges and flushes the queue itself,
        // so flushing here would send the same events twice.
        if (isSending) {
            return
        }

        mergeQueuedEvents()

        // Start flushing pending events
        flushPendingEvents()
    }

    /**
     * Implementation of the callback for when we receive the answer from the consent API
     */
    @Synchronized
    override fun onEventsSent(json: JSONObject) {
        // Cleared before flushing so flushPendingEvents can set it again when more events are
        // waiting.
        isSending = false
        Log.i("API events sent")

        // Clear pending events
        pendingEvents.clear()

        // Proceed by flushing queued events if any.
        mergeQueuedEvents()
        flushPendingEvents()
    }

    /**
     * Implementation of the callback for notifying of a failure of a consent API call
     */
    @Synchronized
    override fun onEventsFailed(error: JSONObject?) {
        // Pending events are kept on failure; they are re-sent together with the next enqueued
        // event or the next ready callback.
        isSending = false

        Log.i("API events queued because previous sending failed")

        // We failed to send some events. We merge the pending and the queued events to try
        // to re-send them all once a new event arrives.
        mergeQueuedEvents()
    }

    /**
     * Synchronized because the HTTP callbacks run on the injected dispatcher while events are
     * enqueued from the caller's thread.
     */
    @Synchronized
    fun enqueueEvent(apiEvent: ApiEvent) {
        // Drop events that must not be sent
        if (shouldSkipEvent(apiEvent)) {
            return
        }

        // If we are busy sending an event, we put it in the queue
        if (isSending) {
            // Held back so it joins the next batch rather than a request whose content is already
            // serialized.
            queuedEvents.add(apiEvent)
            return
        } else {
            // We first put it into the pending events
            pendingEvents.add(apiEvent)
        }

        // If the SDK is not in a ready state, we don't send the event
        if (!consentStore.isReady()) {
            // Not ready: treated like a failed send, so the event stays pending and isSending
            // stays false until sendQueuedEvents runs on ready.
            onEventsFailed(null)
            return
        }

        // Set before launching so events enqueued during the request go to the queue.
        isSending = true

        // We are not busy so we just send the event immediately
        sendEvents(*pendingEvents.toTypedArray())
    }

    fun sendClickAgree(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledLegitimateInterestPurposeIds: Set<String>,
        disabledLegitimateInterestPurposeIds: Set<String>,
        enabledVendorConsentIds: Set<String>,
        disabledVendorConsentIds: Set<String>,
        enabledVendorLegitimateInterestIds: Set<String>,
        disabledVendorLegitimateInterestIds: Set<String>,
        enabledVendorGoogleConsentIds: Set<String>,
        disabledVendorGoogleConsentIds: Set<String>,
        enabledVendorGoogleLegitimateInterestIds: Set<String>,
        disabledVendorGoogleLegitimateInterestIds: Set<String>,
        enabledVendorIabLegitimateInterestIds: Set<String>,
        disabledVendorIabLegitimateInterestIds: Set<String>,
        enabledVendorAdditionalIds: Set<String>,
        disabledVendorAdditionalIds: Set<String>,
        source: String?
    ) {
        // Each ConsentStatus takes the disabled set first and the enabled set second; the
        // constructor order of the eight groups must match ConsentGivenApiEventParameters.
        val parameters = ConsentGivenApiEventParameters(
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledPurposeIds,
                enabledPurposeIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledLegitimateInterestPurposeIds,
                enabledLegitimateInterestPurposeIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledVendorGoogleConsentIds,
                enabledVendorGoogleConsentIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledVendorGoogleLegitimateInterestIds,
                enabledVendorGoogleLegitimateInterestIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledVendorConsentIds,
                enabledVendorConsentIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledVendorLegitimateInterestIds,
                enabledVendorLegitimateInterestIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledVendorIabLegitimateInterestIds,
                enabledVendorIabLegitimateInterestIds
            ),
            ConsentGivenApiEventParameters.ConsentStatus(
                disabledVendorAdditionalIds,
                enabledVendorAdditionalIds
            ),
            source
        )

        // Send the event
        enqueueEvent(
            eventStore.createApiEvent(
                ApiEventType.CONSENT_GIVEN,
                parameters
            )
        )
    }

    fun sendEvents(vararg apiEvents: ApiEvent) {
        // A single event is posted as a JSON object, several as a JSON array; for example, one
        // pending event gives "{...}" and three give "[{...},{...},{...}]".
        val content = if (apiEvents.size == 1) gson.toJson(apiEvents[0]) else gson.toJson(apiEvents)

        // Send the events from a new coroutine on the injected dispatcher
        CoroutineScope(coroutineScope).launch {
            // configStore.apiUrl is concatenated directly, so it must end with a slash for the
            // path to be ".../events".
            val url = "${configStore.apiBaseUrl}events"
            // This repository is the callback, so the response arrives in onEventsSent or
            // onEventsFailed; 30000 is passed as the request timeout.
            apiClient.post(url, content, this@ApiEventsRepository, 30000)
        }
    }

    private fun mergeQueuedEvents() {
        if (queuedEvents.isNotEmpty()) {
            pendingEvents.addAll(queuedEvents)
            queuedEvents.clear()
        }
    }

    private fun flushPendingEvents() {
        // A snapshot is sent because pendingEvents is mutated by later calls while the coroutine
        // serializes nothing further.
        val pendingEventsCopy = pendingEvents.toList()
        // If there are pending events to send
        if (pendingEventsCopy.isNotEmpty()) {
            isSending = true
            sendEvents(*pendingEventsCopy.toTypedArray())
        }
    }

    /**
     * Checks whether tracking an [ApiEvent] of type [ApiEventType.UI_ACTION_PURPOSE_CHANGED] was already made or not
     * If not, it enqueues the event and adds it to all sent events
     */
    fun trackPurposeChanged() {
        val currentEvent = ApiEventType.UI_ACTION_PURPOSE_CHANGED
        if (!sentEventTypes.contains(currentEvent)) {
            enqueueEvent(
                eventStore.createApiEvent(
                    currentEvent,
                    null
                )
            )
            // Marked after enqueueing even if the event was skipped or queued on an unready SDK,
            // so the type is never tracked twice.
            sentEventTypes.add(currentEvent)
        }
    }

    /** An event is dropped when its type is sent only once and has been sent already. */
    fun shouldSkipEvent(apiEvent: ApiEvent): Boolean = apiEvent.eventType in sentEventTypes
}

