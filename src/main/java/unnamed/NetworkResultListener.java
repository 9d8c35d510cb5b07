/*
 * Callback that gets a finished request's url, status code, error, body bytes and headers in one
 * call.
 */
package unnamed;

import java.util.Map;

/**
 * Told of a finished network request's outcome.
 */
public interface NetworkResultListener {
    void onResult(String url, int code, Throwable error, byte[] body, Map headers);
}
