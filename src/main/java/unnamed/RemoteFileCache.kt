/*
 * Returns the text of a remote file using a local cache file, a network fetch and a fallback
 * asset, tried in that order of preference. readContent checks the cache file's age, which is
 * stored in shared preferences under cacheDateKey, against its expiration. A stale or missing
 * cache is refreshed either at once through refreshCacheFile or later through Didomi.onReady.
 * fetchRemoteContent sends the request through scheduler with a RemoteFileCallback. That callback
 * writes the downloaded text into remoteFileParameters.contentHash, and fetchRemoteContent reads
 * the result back from that field. When there is no connection, fetchRemoteContent can block on
 * lock until onReadinessChanged wakes it.
 */
package unnamed

import android.content.Context
import android.content.res.AssetManager
import io.didomi.sdk.Didomi
import io.didomi.sdk.Log
import io.didomi.sdk.ConnectivityHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.math.min

internal class RemoteFileCache @Inject constructor(
    context: Context,
    private val readinessTracker: ConnectivityHelper,
    private val scheduler: JsonHttpClient,
    private val downloader: CoroutineDispatcher
) : ReadyCallback {

    /**
     * Lazy, so the SDK instance is looked up only when a deferred refresh is first requested.
     */
    private val didomi by lazy { Didomi.getInstance() }
    /**
     * Stores, for each cache file, the time it was last written, under its cacheDateKey.
     */
    private val preferences = context.defaultSharedPreferences()
    private val assetManager = context.assets
    private val cacheDirectory = context.filesDir.absolutePath
    /**
     * Monitor shared by onReadinessChanged and the offline wait in fetchRemoteContent.
     */
    private val lock = Object()

    /**
     * Called through readinessTracker's listener list. It unregisters this cache and wakes one
     * thread waiting on lock; notify wakes only a single waiter.
     */
    override fun onReadinessChanged() {
        synchronized(lock) {
            readinessTracker.connectionListeners.remove(this)
            lock.notify()
        }
    }

    /**
     * Returns null when no cache file name is configured or when the file does not exist.
     */
    fun getLocalFile(cacheFilePath: String, remoteFileParameters: RemoteFile): File? {
        return if (!remoteFileParameters.hasCacheFileName()) {
            null
        } else File(cacheFilePath)

        // Check the cache
            .takeIf { it.exists() }
    }

    /**
     * Reads the whole asset as UTF-8. Returns null when no fallback path is set or when the read
     * fails.
     */
    fun readFallbackContent(assetManager: AssetManager, remoteFileParameters: RemoteFile): String? {
        // Try reading the fallback file
        val fallbackFilePath = remoteFileParameters.fallbackFilePathInAssets
        if (fallbackFilePath.isNullOrBlank()) {
            Log.d("No fallback available")
            return null
        }

        return try {
            InputStreamReader(assetManager.open(fallbackFilePath), Charsets.UTF_8).use { inputStreamReader ->
                inputStreamReader.readText()
            }
        } catch (ioe: IOException) {
            Log.e("Unable to read the content of the file assets/$fallbackFilePath", ioe)
            null
        }
    }

    /**
     * A cache file always lives directly under the app's filesDir, named by cacheFileName.
     */
    fun buildCacheFilePath(remoteFileParameters: RemoteFile) =
        cacheDirectory + File.separator + remoteFileParameters.cacheFileName

    /**
     * A callStartTime of 0 marks the first call, and later retries pass the original start on.
     * waitIfRunning decides whether to block while there is no connection. The result is the
     * content already stored in contentHash, or null.
     */
    fun fetchRemoteContent(
        remoteFileParameters: RemoteFile,
        noCacheTimeout: Long,
        callStartTime: Long,
        waitIfRunning: Boolean
    ): String? {
        val remoteFileUrl = remoteFileParameters.remoteFileURL
        if (remoteFileUrl.isNullOrBlank()) {
            // Nothing to do. There is no URL to fetch
            return null
        }

        // Save the start time for the first fetch call
        val startTime = if (callStartTime > 0) callStartTime else System.currentTimeMillis()

        return if (!readinessTracker.isConnected()) {
            if (waitIfRunning) {
                var updateTimeout = 0L
                // Wait budget example: updateTimeout 10000 with 3000 ms elapsed waits up to 7000
                // ms. Blocking files, or an updateTimeout of 0, keep 0 and wait without limit. A
                // spent budget gives a negative value and skips the wait.
                if (!remoteFileParameters.isBlockUntilUpdated && remoteFileParameters.updateTimeout > 0) {
                    // Update the timeout when the SDK isn't ready yet
                    updateTimeout = remoteFileParameters.updateTimeout - (System.currentTimeMillis() - startTime)
                }

                // Wait for the READY event and update if needed
                if (updateTimeout >= 0) {
                    synchronized(lock) {
                        try {
                            // Registers only once, because onReadinessChanged removes this
                            // instance.
                            if (!readinessTracker.connectionListeners.contains(this)) {
                                readinessTracker.connectionListeners.add(this)
                            }
                            // Checks again under the lock, because a notify sent before wait()
                            // starts would be lost and the thread would sleep too long.
                            if (!readinessTracker.isConnected()) {
                                if (updateTimeout > 0) {
                                    lock.wait(updateTimeout)
                                } else {
                                    lock.wait()
                                }
                            }
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                            // Unregisters after an interruption so no listener is left behind.
                            readinessTracker.connectionListeners.remove(this)
                        }
                    }
                }
                val cachePath = buildCacheFilePath(remoteFileParameters)

                // Check if we need to retry
                if (shouldRefresh(remoteFileParameters, startTime, false)) {
                    Log.d("Connection retrieved, trying to update cache after ${System.currentTimeMillis() - startTime}ms")
                    fetchRemoteContent(remoteFileParameters, noCacheTimeout, startTime,
                            remoteFileParameters.updateTimeout > System.currentTimeMillis() - startTime )
                }

                // Nothing new to return because updates happen in background
                // let's return the content if it has been set in the meantime
                if (remoteFileParameters.contentHash.isNullOrBlank()) {
                    if (!remoteFileParameters.isBlockUntilUpdated) {
                        // Update the cache file with the API result
                        requestCacheRefresh(cachePath, remoteFileParameters, noCacheTimeout)
                    }
                    // Nothing new, return null
                    null
                } else {
                    remoteFileParameters.contentHash
                }
            } else {
                // Nothing to do
                null
            }
        } else {

            // Make the call
            var callTimeout = 30000
            if (!remoteFileParameters.isBlockUntilUpdated) {
                val updateTimeout = remoteFileParameters.updateTimeout
                if (updateTimeout != 0L) {
                    callTimeout = min(
                            (updateTimeout - (System.currentTimeMillis() - startTime)).toInt(),
                            callTimeout
                    )
                }
            }
            // The update budget has already run out.
            if (callTimeout < 0) {
                // No time remaining, nothing to do
                return null
            }
            // noCacheTimeout goes both to the callback, which uses it for its retries, and to the
            // request.
            scheduler.get(
                    remoteFileUrl,
                    RemoteFileCallback(remoteFileParameters, waitIfRunning, this, noCacheTimeout, startTime),
                    callTimeout,
                    noCacheTimeout
            )

            if (remoteFileParameters.contentHash.isNullOrBlank()) {
                null
            } else {
                remoteFileParameters.contentHash
            }
        }
    }

    /**
     * forceRefresh makes the fetch wait for a connection when the file blocks or has an update
     * budget. Blank or null content leaves the cache file and its date untouched.
     */
    fun refreshCacheFile(cacheFilePath: String, remoteFileParameters: RemoteFile, timeout: Long) {
        // Fetch the remote file
        val forceRefresh = remoteFileParameters.isBlockUntilUpdated ||
                remoteFileParameters.updateTimeout > 0
        val content = fetchRemoteContent(remoteFileParameters, timeout, 0, forceRefresh)

        // Save the result in the cache
        if (content.isNullOrBlank()) {
            Log.d("No remote content to update for ${remoteFileParameters.remoteFileURL}")
            return
        }
        if (remoteFileParameters.hasCacheFileName()) {
            val cacheFile = File(cacheFilePath)

            // Save the content in the file
            FileOutputStream(cacheFile).use { fos ->
                fos.write(content.toByteArray())
            }

            // Update the date of this cache
            preferences.edit().putLong(remoteFileParameters.cacheDateKey, System.currentTimeMillis()).apply()
        }
    }

    /**
     * Example: updateTimeout 20000 with 16000 ms elapsed leaves 4000. That is true with no delay
     * but false with the 5000 ms retry delay. Blocking files always return true.
     */
    fun shouldRefresh(
        remoteFileParameters: RemoteFile,
        startTime: Long,
        withDelay: Boolean
    ): Boolean {
        val nextCallDelay = if (withDelay) 5000 else 0
        val timeout = remoteFileParameters.updateTimeout - (System.currentTimeMillis() - startTime)
        return remoteFileParameters.isBlockUntilUpdated || timeout > nextCallDelay
    }

    fun readContent(remoteFileParameters: RemoteFile): String? {
        val remoteFileUrl = remoteFileParameters.remoteFileURL
        if (remoteFileUrl.isNullOrBlank()) {
            // No remote URL, let's try reading the content of the fallback file
            return readFallbackContent(assetManager, remoteFileParameters)
        }

        // Let's verify the cache
        val cacheFilePath = buildCacheFilePath(remoteFileParameters)

        var needToUpdateCache = false

        // Should we refresh the file?
        if (remoteFileParameters.hasCacheFileName()) {
            val cacheFile = getLocalFile(cacheFilePath, remoteFileParameters)
            var cacheDate: Long = 0
            if (cacheFile != null && cacheFile.canRead()) {
                cacheDate = preferences.getLong(remoteFileParameters.cacheDateKey, 0)
                // The age is counted in whole seconds. A missing date reads as 0, which makes the
                // age huge, so the cache is refreshed.
                if ((System.currentTimeMillis() - cacheDate) / 1000 >= remoteFileParameters.cacheFileExpirationInSeconds) {
                    needToUpdateCache = true
                }
            } else {
                Log.e("Cache file is not readable ($cacheFilePath)")
                needToUpdateCache = true
            }
            if (needToUpdateCache) {
                // && binds tighter than ||, so a synchronous refresh happens either when
                // isUpdateCacheImmediately is set, or when there is a timeout or blocking and no
                // cache file exists. Otherwise the refresh waits for onReady. cacheDate is passed
                // on as the callback's noCacheTimeout.
                if (remoteFileParameters.isUpdateCacheImmediately || (remoteFileParameters.updateTimeout != 0L || remoteFileParameters.isBlockUntilUpdated) && getLocalFile(cacheFilePath, remoteFileParameters) == null) {
                    // Update the cache file with the API result
                    refreshCacheFile(cacheFilePath, remoteFileParameters, cacheDate)
                } else {
                    requestCacheRefresh(cacheFilePath, remoteFileParameters, cacheDate)
                }
            }
        } else {
            // Without a cache name the file is fetched directly, without waiting. If that gives
            // null, getLocalFile also returns null, so the fallback asset is used.
            val remoteContent = fetchRemoteContent(remoteFileParameters, 0, 0, false)
            if (remoteContent != null) {
                return remoteContent
            }
        }

        // Read the local file if it exists
        val cacheFile = getLocalFile(cacheFilePath, remoteFileParameters)
        var fileContent: String? = null
        if (cacheFile != null) {
            InputStreamReader(FileInputStream(cacheFile), Charsets.UTF_8).use { inputStreamReader ->
                fileContent = inputStreamReader.readText()
            }
        }

        // If the cache isn't available, let's read the content of the fallback file
        return fileContent ?: readFallbackContent(assetManager, remoteFileParameters)
    }

    /**
     * Exceptions thrown while registering the onReady action are logged, not rethrown.
     */
    fun requestCacheRefresh(cacheFilePath: String, remoteFileParameters: RemoteFile, timeout: Long) {
        try {
            didomi.onReady { refreshCacheFile(cacheFilePath, remoteFileParameters, timeout) }
        } catch (e: Exception) {
            Log.e("Error while requesting cache refresh: ${e.message}", e)
        }
    }


}
