/*
 * Maps a nullable PurchaseError to a Throwable that is never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.HttpError;

/**
 * Turns a JSON-RPC error into the error a DataResult carries: a transport failure becomes
 * ServerUnreachableError, a server error its ApiError, the other kinds stay as they are.
 */
public final class PurchaseErrorMapper {
    private PurchaseErrorMapper() {
    }

    @NotNull
    public static Throwable toThrowable(@Nullable PurchaseError error) {
        // A WrappedError whose cause is an ApiError gives that cause itself. Any other cause, such
        // as an IOException, is wrapped in ServerUnreachableError together with the error.
        if (error instanceof PurchaseError.WrappedError) {
            Throwable cause = error.getCause();
            if (cause instanceof ApiError) {
                return cause;
            }
            return new HttpError.ServerUnreachableError(error, cause);
        }
        // Null becomes the shared Unknown instance, and every other kind is returned as it is.
        return error != null ? error : PurchaseError.Unknown.INSTANCE;
    }
}
