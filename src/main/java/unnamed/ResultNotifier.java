/*
 * Holds one network result so that it can be run later on a thread or executor. run passes url,
 * code, error, body and headers to the listener's onResult.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class ResultNotifier implements Runnable {

    public final NetworkResultListener listener;
    public final int code;
    public final Throwable error;
    public final byte[] body;
    public final String url;
    public final Map headers;

    public ResultNotifier(String url, NetworkResultListener listener, int code, Throwable error, byte[] body, Map headers) {
        // The listener is checked when the notifier is built, so a null one fails here rather than
        // inside run; the other values are not checked.
        Objects.requireNonNull(listener, "null reference");
        this.listener = listener;
        this.code = code;
        this.error = error;
        this.body = body;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.listener.onResult(this.url, this.code, this.error, this.body, this.headers);
    }
}
