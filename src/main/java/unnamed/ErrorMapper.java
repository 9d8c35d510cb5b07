package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a JSON-RPC error to the app's error kinds.
 */
public final class ErrorMapper {
    @NotNull
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    @NotNull
    public PurchaseError map(@NotNull ApiError error) {
        switch (error.code) {
            case -32001:
                // The user token is not (or no longer) accepted.
                return PurchaseError.NotAvailable.INSTANCE;
            case -32011:
                return new PurchaseError.PurchaseProductNotFound(error.code);
            case -32014:
                return new PurchaseError.PurchaseResourceIdNotFound();
            default:
                return new PurchaseError.WrappedError(error);
        }
    }
}
