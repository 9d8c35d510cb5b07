/*
 * Receives a JSON body on success and one that may be null on error.
 */
package unnamed

import org.json.JSONObject

/** Lost name: gets the Didomi SDK's HTTP response as JSON. */
interface JsonResponseListener : ResponseListener {
    fun onSuccess(response: JSONObject)

    fun onError(response: JSONObject?)
}
