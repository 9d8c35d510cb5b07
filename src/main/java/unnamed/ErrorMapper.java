/*
 * Turns a server error into a purchase error: the auth-token message is checked first, then the
 * numeric code picks the case, and any other code is wrapped unchanged.
 */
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
        // The user token is not (or no longer) accepted: the message carries the REST error code.
        if ("invalid_auth_token".equals(error.getMessage())) {
            return PurchaseError.NotAvailable.INSTANCE;
        }
        // A null message also arrives here, since equals is called on the literal; an error with
        // code -32011 and the token message never reaches this switch.
        switch (error.code) {
            case -32001:
                // Validation failed, as for a purchase the server could not verify.
                return PurchaseError.Unverified.INSTANCE;
            case -32011:
                // Only this case keeps the code in the result; -32014 builds a new instance with
                // no arguments.
                return new PurchaseError.PurchaseProductNotFound(error.code);
            case -32014:
                return new PurchaseError.PurchaseResourceIdNotFound();
            default:
                return new PurchaseError.WrappedError(error);
        }
    }
}
