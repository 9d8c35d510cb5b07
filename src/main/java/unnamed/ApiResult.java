/*
 * Returned by ApiClient.execute: body holds the result value, or JSONObject.NULL when the answer
 * has none, and error holds the ApiError.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * A JSON-RPC answer: the result value, or the error.
 */
public final class ApiResult {
    @Nullable
    public final Object body;
    @Nullable
    public final ApiError error;

    public ApiResult(@Nullable Object body, @Nullable ApiError error) {
        this.body = body;
        this.error = error;
    }

    /**
     * Success depends on error alone, so a null body still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
