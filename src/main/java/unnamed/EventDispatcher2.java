package unnamed;

import okhttp3.internal.http2.Settings;

/**
 * Connection reader whose listener NotifyTask tells of new settings (lost name).
 */
public final class EventDispatcher2 {
    public Listener listener;

    public interface Listener {
        void onSettings(EventDispatcher2 dispatcher, Settings settings);
    }

    /** Pending work of a dispatcher (this$0). */
    public static final class Pending {
        public EventDispatcher2 this$0;
    }
}
