/*
 * Reports new settings to a single listener field that is null until set, handing the listener the
 * connection itself; Pending points back to its connection through this$0.
 */
package unnamed;

import okhttp3.internal.http2.Settings;

/**
 * Connection reader whose listener NotifyTask tells of new settings (lost name).
 */
public final class Http2Connection {
    public Listener listener;

    public interface Listener {
        void onSettings(Http2Connection dispatcher, Settings settings);
    }

    /** Pending work of a dispatcher (this$0). */
    public static final class Pending {
        public Http2Connection this$0;
    }
}
