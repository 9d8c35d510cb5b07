/*
 * Maps two listener interfaces onto three event methods. A JSON success goes to onEventsSent, an
 * error whose body may be null goes to onEventsFailed, and a readiness change goes to
 * sendQueuedEvents.
 */
package unnamed

import org.json.JSONObject

/**
 * Lost name: told how a request to the Didomi SDK's consent API ended (the JSON answer of its HTTP client), and when
 * queued events can go out (once the SDK is ready).
 */
interface ApiEventsCallback : JsonResponseListener, ReadyCallback {
    fun onEventsSent(json: JSONObject)

    fun onEventsFailed(error: JSONObject?)

    fun sendQueuedEvents()

    override fun onSuccess(response: JSONObject) = onEventsSent(response)

    override fun onError(response: JSONObject?) = onEventsFailed(response)

    override fun onReadinessChanged() = sendQueuedEvents()
}
