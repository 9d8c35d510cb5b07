/*
 * Sends GET or POST requests through HttpURLConnection and passes the outcome to a listener,
 * either as raw text or as parsed JSON. sendRequest opens and configures the connection and, for
 * POST, writes the body through writeBody. It then reads the response through openResponseReader,
 * which picks the error stream for statuses outside 200–399. The same status range then chooses
 * between dispatchSuccess and dispatchError. Exceptions and missing streams become dispatchError
 * calls with null content, so callers get a callback instead of an exception, and each call blocks
 * its thread until the exchange finishes or times out.
 */
package unnamed

import io.didomi.sdk.Log
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Simple http handler using stock HttpUrlConnection.
 */

internal class JsonHttpClient(val config: UserAgentProvider) {
    /**
     * ifModifiedSince is in epoch milliseconds, and a value of zero or less leaves out the
     * If-Modified-Since header.
     */
    fun get(
        url: String,
        listener: ResponseListener,
        timeout: Int,
        ifModifiedSince: Long
    ) {
        sendRequest("GET", url, null, listener, timeout, ifModifiedSince)
    }

    fun post(
        url: String,
        data: String,
        listener: ResponseListener,
        timeout: Int
    ) {
        val dataBytes = data.toByteArray(Charsets.UTF_8)
        // Passing 0 for ifModifiedSince means POST requests never send If-Modified-Since.
        sendRequest("POST", url, dataBytes, listener, timeout, 0)
    }

    fun sendRequest(
        method: String,
        urlString: String,
        data: ByteArray?,
        listener: ResponseListener,
        timeout: Int,
        ifModifiedSince: Long
    ) {
        val url: URL

        // The value of this try block is the configured connection. Any failure reports null
        // content to the listener and ends the call.
        val urlConnection = try {
            url = URL(urlString)

            // Create connection
            val connection: URLConnection = url.openConnection()
            // A URL whose scheme does not produce an HttpURLConnection is rejected before any
            // request setup.
            if (!(connection is HttpURLConnection)) {
                Log.e("Invalid connection type : $connection")
                dispatchError(listener, null)
                return
            }

            // Set request data
            connection.connectTimeout = timeout
            // The same timeout, in milliseconds, limits both connecting and each read.
            connection.readTimeout = timeout
            connection.requestMethod = method
            connection.setRequestProperty("User-agent", config.getUserAgent())
            connection.setRequestProperty("Content-Type", "application/json")
            if (ifModifiedSince > 0) {
                // The formatter is built per call, with an English locale and the GMT zone, so the
                // header does not depend on the device settings. For example, 86400000 is
                // formatted as "Fri, 02 Jan 1970 00:00:00", and " GMT" is appended after it.
                val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("GMT")
                connection.setRequestProperty("If-Modified-Since", sdf.format(ifModifiedSince) + " GMT")
            }

            // Write output data if needed
            if (method == "POST" && data != null) {
                // The body is written only for POST, so a data array passed with another method is
                // ignored.
                writeBody(connection, data)
            }

            connection
        } catch (e: MalformedURLException) {
            Log.e("URL is malformed", e)
            dispatchError(listener, null)
            return
        } catch (e: IOException) {
            Log.e("Error opening HTTP connection", e)
            dispatchError(listener, null)
            return
        } catch (e: Exception) {
            Log.e("Error sending the HTTP request", e)
            dispatchError(listener, null)
            return
        }

        val content = try {
            // This is where the response status is first read. The whole body is read into one
            // string, and use closes the reader even if reading fails.
            val responseReader = openResponseReader(urlConnection as HttpURLConnection)
            if (responseReader == null) {
                dispatchError(listener, null)
                return
            }
            responseReader.use { it.readText() }
        } catch (e: MalformedURLException) {
            Log.e("URL is malformed", e)
            dispatchError(listener, null)
            return
        } catch (e: IOException) {
            Log.e("Error opening HTTP connection", e)
            dispatchError(listener, null)
            return
        } catch (e: Exception) {
            Log.e("Error sending the HTTP request", e)
            dispatchError(listener, null)
            return
        }

        try {
            val status: Int = (urlConnection as HttpURLConnection).getResponseCode()
            // This uses the same 200–399 range as openResponseReader, so success content always
            // comes from the input stream and error content from the error stream.
            if (status < 400 && status >= 200) {
                dispatchSuccess(listener, content)
            } else {
                dispatchError(listener, content)
            }
        } catch (e: MalformedURLException) {
            Log.e("URL is malformed", e)
            dispatchError(listener, null)
        } catch (e: IOException) {
            Log.e("Error opening HTTP connection", e)
            dispatchError(listener, null)
        } catch (e: Exception) {
            Log.e("Error sending the HTTP request", e)
            dispatchError(listener, null)
        }
    }

    fun writeBody(
        conn: URLConnection,
        content: ByteArray
    ) {
        // doOutput must be set before getOutputStream, which otherwise refuses to return a stream.
        conn.doOutput = true
        val os: OutputStream = conn.getOutputStream()
        os.write(content)
        os.flush()
        os.close()
    }

    fun openResponseReader(conn: HttpURLConnection): BufferedReader? {
        return try {
            // Define the Reader for the result
            if (conn.getResponseCode() >= 400 || conn.getResponseCode() < 200) {
                BufferedReader(InputStreamReader(conn.getErrorStream(), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            } else {
                BufferedReader(InputStreamReader(conn.getInputStream(), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            }
        } catch (e: IOException) {
            Log.e("Error opening HTTP connection", e)

            // No input stream available
            null
        }
    }

    fun dispatchSuccess(
        listener: ResponseListener,
        content: String
    ) {
        // DownloadCallback receives the raw text and JsonResponseListener receives a parsed
        // object. Any other listener type gets no callback.
        if (listener is DownloadCallback) {
            (listener as DownloadCallback).onSuccess(content)
        } else if (listener is JsonResponseListener) {
            try {
                val response: JSONObject
                // An empty body becomes an empty JSONObject. An unparsable body is logged and
                // still reported as a success with an empty object.
                response = if (StringFunctions.isNullOrEmpty(content)) {
                    JSONObject()
                } else {
                    JSONObject(content)
                }
                (listener as JsonResponseListener).onSuccess(response)
            } catch (e: Exception) {
                Log.e("Cannot parse JSON response", e)
                (listener as JsonResponseListener).onSuccess(JSONObject())
            }
        }
    }

    fun dispatchError(
        listener: ResponseListener,
        content: String?
    ) {
        if (listener is DownloadCallback) {
            (listener as DownloadCallback).onError(if (content == null) "Unknown error" else content)
        } else if (listener is JsonResponseListener) {
            try {
                val response: JSONObject?
                response = if (content == null || StringFunctions.isNullOrEmpty(content)) {
                    null
                } else {
                    JSONObject(content)
                }
                (listener as JsonResponseListener).onError(response)
            } catch (e: Exception) {
                Log.e("Cannot parse JSON error response", e)
                (listener as JsonResponseListener).onError(null)
            }
        }
    }
}
