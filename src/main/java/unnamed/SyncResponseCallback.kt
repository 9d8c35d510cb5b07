/*
 * Bridges a string-based download callback back into a suspended coroutine. A success body is
 * parsed with the repository's Gson into a SyncResponse. An error body is logged and parsed into a
 * SyncError, which maps to a not-found result or a generic error. Each path resumes the
 * continuation once, so one callback per request is expected.
 */
package unnamed

import io.didomi.sdk.Log
import io.didomi.sdk.user.sync.model.SyncError
import io.didomi.sdk.user.sync.model.SyncResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SyncResponseCallback(
    private val api: SyncRepository,
    private val continuation: Continuation<UseCaseResult<SyncResponse>>,
    private val requestInfo: String
) : DownloadCallback {
    override fun onSuccess(response: String) {
        try {
            api.gson.fromJson(
                response, SyncResponse::class.java
            ).also {
                // Gson returns null for an empty body, and that case is reported as an error
                // rather than a success.
                if (it == null) {
                    continuation.resume(UseCaseResult(error = Throwable("Empty response")))
                } else {
                    continuation.resume(UseCaseResult(success = it))
                }
            }
        } catch (e: Exception) {
            // A parse failure becomes a SyncException wrapping the cause, so the suspended caller
            // still resumes instead of waiting.
            continuation.resume(UseCaseResult(error = SyncException(e)))
        }
    }

    override fun onError(error: String) {
        // Logging happens before parsing, so the raw response is recorded even when it is not
        // valid JSON.
        Log.e("Error syncing data from server. Request: $requestInfo / Response: $error")

        try {
            val normalizedError = api.gson.fromJson(
                error, SyncError::class.java
            )
            when (normalizedError.code) {
                // Only code 404 with name "NotFound" yields NotFoundResult. A 404 with any other
                // name, and every other code, carries the raw error body as its message.
                404 -> if (normalizedError.name == "NotFound") {
                    continuation.resume(UseCaseResult(error = NotFoundResult()))
                } else {
                    continuation.resume(UseCaseResult(error = Throwable(error)))
                }

                else -> continuation.resume(UseCaseResult(error = Throwable(error)))
            }
        } catch (e: Exception) {
            // Also catches error bodies that fail to parse, or that parse to null so reading code
            // throws.
            continuation.resume(UseCaseResult(error = SyncException(e)))
        }
    }
}
