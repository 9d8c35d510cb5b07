/*
 * Extends the framework MediaBrowser subscription callback and keeps its forwarding target in a
 * final field set at construction. Subclasses do the forwarding through that field.
 */
package unnamed;

import android.media.browse.MediaBrowser;

/**
 * AndroidX media's MediaBrowserCompatApi21.SubscriptionCallbackProxy (media 1.0.x; the served 1.2.1
 * has none): a framework subscription callback that holds the callback it forwards to.
 */
public abstract class SubscriptionCallbackProxy<T> extends MediaBrowser.SubscriptionCallback {
    public final T subscriptionCallback;

    public SubscriptionCallbackProxy(T t) {
        this.subscriptionCallback = t;
    }
}
