package unnamed;

import android.media.browse.MediaBrowser;

/**
 * Framework subscription callback that holds the callback it forwards to (lost name).
 */
public abstract class r71<T> extends MediaBrowser.SubscriptionCallback {
    public final T a;

    public r71(T t) {
        this.a = t;
    }
}
