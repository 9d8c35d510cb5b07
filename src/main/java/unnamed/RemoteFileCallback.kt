/*
 * Handles the download result for one RemoteFile. On success, the content is stored in
 * remoteFile.contentHash, which RemoteFileCache.fetchRemoteContent then returns; when
 * validateRemoteFileAsJSON is set, the content must first parse as a JSON object. On error, when
 * the cache asked to wait, the download is retried up to five times with 5-second pauses.
 * Still-missing content on a non-blocking file is then handed to a deferred cache refresh.
 */
package unnamed

import io.didomi.sdk.Log
import org.json.JSONException
import org.json.JSONObject

internal class RemoteFileCallback(
    private val remoteFile: RemoteFile,
    private val blockUntilUpdated: Boolean,
    private val cache: RemoteFileCache,
    private val lastUpdate: Long,
    private val startTime: Long
) : DownloadCallback {

    override fun onError(message: String) {
        Log.e("Unable to download the remote file ${remoteFile.remoteFileURL}: $message")
        // This flag is the cache's waitIfRunning argument, not the file's own isBlockUntilUpdated.
        if (blockUntilUpdated) {
            // Wait and try again
            var retries = 0
            // The loop ends when content arrives, after 5 retries, or when shouldRefresh, which
            // allows for the 5000 ms delay, says no time is left.
            while (remoteFile.contentHash == null) {
                if (retries >= 5 || !cache.shouldRefresh(remoteFile, startTime, true)) {
                    break
                }

                // Wait a little bit
                try {
                    Thread.sleep(5000)
                } catch (e: InterruptedException) {
                    Log.e("Error while waiting to update cache", e)
                }

                // Try to update the cache again
                Log.d("Retrying to update cache after ${System.currentTimeMillis() - startTime}ms")
                // Each retry passes waitIfRunning as false, so an offline retry does not block,
                // and any failure of its new callback skips this retry loop.
                cache.fetchRemoteContent(remoteFile, lastUpdate, startTime, false)
                retries++
            }
            if (remoteFile.contentHash.isNullOrBlank() && !remoteFile.isBlockUntilUpdated) {
                // Update the cache file with the API result
                cache.requestCacheRefresh(cache.buildCacheFilePath(remoteFile), remoteFile, lastUpdate)
            }
        }
    }

    override fun onSuccess(content: String) {
        if (content.isBlank()) {
            // Nothing to do
            return
        }
        // The parse only checks the content; the stored string is the unchanged download.
        if (remoteFile.validateRemoteFileAsJSON) {
            try {
                JSONObject(content)
            } catch (e: JSONException) {
                Log.e("Unable to parse the remote file ${remoteFile.remoteFileURL} as valid JSON", e)
                return
            }
        }

        // Success
        remoteFile.contentHash = content
    }
}
