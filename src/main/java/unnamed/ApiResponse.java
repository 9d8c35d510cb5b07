/*
 * A pair, fixed at construction, of a nullable result of type T and a nullable PurchaseError.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * The outcome of one JSON-RPC call: its result, or the error it failed with.
 */
public final class ApiResponse<T> {
    @Nullable
    public final T data;
    @Nullable
    public final PurchaseError error;

    public ApiResponse(@Nullable T data, @Nullable PurchaseError error) {
        this.data = data;
        this.error = error;
    }
}
