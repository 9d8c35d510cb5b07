/*
 * An Exception that carries the JSON-RPC error code, with the error's text as the exception
 * message.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * The error object of a JSON-RPC answer.
 */
public final class ApiError extends Exception {
    public final int code;

    public ApiError(int code, @Nullable String message) {
        super(message);
        this.code = code;
    }
}
