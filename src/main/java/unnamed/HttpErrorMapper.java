/*
 * Turns network and HTTP failures into typed HttpError values. unwrapError classifies the
 * throwable: I/O failures, timeouts included, become ServerUnreachableError. A retrofit
 * HttpException has its error body parsed as an ErrorTO, and toHttpError then chooses the
 * HttpError subclass from the error code. Any other throwable, or an HTTP error with no body, is
 * returned unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import org.jetbrains.annotations.NotNull;
import retrofit2.HttpException;
import retrofit2.Response;

import se.synenia.domain.model.HttpError;
import se.synenia.prenlyapi.api.model.ErrorTO;

public final class HttpErrorMapper {
    /**
     * Each known code maps to its own subclass, which carries the cause, the server message and
     * the code; token_limit_reached keeps only the cause. For example, code "-32011" yields
     * PurchaseProductNotFoundError. An unknown code or a null code yields the generic
     * PrenlyHttpError.
     */
    public static final HttpError toHttpError(Throwable th, ErrorTO error) {
        String code = error.getCode();
        // A switch on a null String throws NullPointerException, so this check has to come before
        // the switch.
        if (code != null) {
            switch (code) {
                case "invalid_context_token": {
                    String message = error.getMessage();
                    return new HttpError.InvalidContextTokenError(th, message, code);
                }
                case "internal_server_error": {
                    String message2 = error.getMessage();
                    return new HttpError.InternalServerError(th, message2, code);
                }
                case "no_valid_client": {
                    String message3 = error.getMessage();
                    return new HttpError.NoValidClientError(th, message3, code);
                }
                case "access_denied_for_client": {
                    String message4 = error.getMessage();
                    return new HttpError.AccessDeniedForClientError(th, message4, code);
                }
                case "access_denied": {
                    String message5 = error.getMessage();
                    return new HttpError.AccessDeniedError(th, message5, code);
                }
                case "token_limit_reached":
                    return new HttpError.MaxUserTokensReached(th);
                case "access_denied_for_user": {
                    String message6 = error.getMessage();
                    return new HttpError.AccessDeniedForUserError(th, message6, code);
                }
                case "access_not_found": {
                    String message7 = error.getMessage();
                    return new HttpError.NotFoundError(th, message7, code);
                }
                case "invalid_parameter": {
                    String message8 = error.getMessage();
                    return new HttpError.InvalidParameterError(th, message8, code);
                }
                case "invalid_auth_token": {
                    String message9 = error.getMessage();
                    return new HttpError.InvalidAuthTokenError(th, message9, code);
                }
                // "-32001" and invalid_login_credentials both break out of the switch and fall
                // through to ValidationFailedError.
                case "-32001":
                    break;
                case "-32011": {
                    String message10 = error.getMessage();
                    return new HttpError.PurchaseProductNotFoundError(th, message10, code);
                }
                case "-32014": {
                    String message11 = error.getMessage();
                    return new HttpError.PurchaseResourceIdNotValidError(th, message11, code);
                }
                case "invalid_login_credentials":
                    break;
                default: {
                    String message13 = error.getMessage();
                    String code2 = error.getCode();
                    return new HttpError.PrenlyHttpError(th, message13, code2);
                }
            }
            // Only the two break cases reach this point. Every other case returns inside the
            // switch.
            String message12 = error.getMessage();
            return new HttpError.ValidationFailedError(th, message12, code);
        }
        String message13 = error.getMessage();
        String code2 = error.getCode();
        return new HttpError.PrenlyHttpError(th, message13, code2);
    }

    @NotNull
    public static final Throwable unwrapError(@NotNull Throwable th) {
        // SocketTimeoutException is itself an IOException, so the next check would also catch it;
        // both give the same result.
        if (th instanceof SocketTimeoutException) {
            return new HttpError.ServerUnreachableError(th, null);
        }
        if (th instanceof IOException) {
            return new HttpError.ServerUnreachableError(th, null);
        }
        if (!(th instanceof HttpException)) {
            return th;
        }
        HttpException httpException = (HttpException) th;
        try {
            Response<?> response = httpException.response();
            ResponseBody errorBody;
            // If there is no response or no error body, body stays null and the original
            // HttpException is returned.
            String body = response != null && (errorBody = response.errorBody()) != null ? errorBody.string() : null;
            if (body != null) {
                ErrorTO errorTO = JsonMapperProvider.getObjectMapper().readValue(body, ErrorTO.class);
                return toHttpError(httpException, errorTO);
            }
            return httpException;
        } catch (IOException e) {
            AppLogger.e(e);
            return new HttpError.ServerUnreachableError(e, null);
        } catch (Exception e2) {
            AppLogger.e(e2);
            return httpException;
        }
    }
}
