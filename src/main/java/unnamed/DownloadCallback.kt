/*
 * Receives a request's outcome as text: the body on success, a message on failure.
 */
package unnamed

/** Lost name: gets the Didomi SDK's HTTP response body as text. */
interface DownloadCallback : ResponseListener {
    fun onSuccess(response: String)

    fun onError(error: String)
}
