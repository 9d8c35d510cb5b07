/*
 * Unchecked exception for an unsuccessful HTTP response that keeps the response holder for later
 * inspection.
 */
package unnamed;

import java.util.Objects;

/**
 * Exception for an unsuccessful HTTP response.
 */
public class HttpException extends RuntimeException {
    public final transient HttpRequestHolder<?> response;

    public HttpException(final HttpRequestHolder<?> response) {
        // The null check runs inside the super call, so a null holder fails before the message is
        // built. The message reads like "HTTP 404 Not Found".
        super("HTTP " + Objects.requireNonNull(response, "response == null").request.statusCode + " " + response.request.statusMessage);
        int code = response.request.statusCode;
        String message = response.request.statusMessage;
        this.response = response;
    }
}
