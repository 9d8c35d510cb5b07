/*
 * Adapts framework MediaBrowser subscription callbacks to a wrapped SubscriptionCallback. Loaded
 * children and errors are forwarded, while the parent id and bundle arguments are dropped.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public final class MediaSubscriptionCallback<T extends SubscriptionCallback> extends SubscriptionCallbackProxy<T> {
    public MediaSubscriptionCallback(T t) {
        super(t);
    }

    @Override // android.media.browse.MediaBrowser.SubscriptionCallback
    public final void onChildrenLoaded(String str, List<MediaBrowser.MediaItem> list, Bundle bundle) {
        // The bundle passes through MediaSessionCompat.ensureClassLoader before the wrapped callback
        // is invoked.
        MediaSessionCompat.ensureClassLoader(bundle);
        ((SubscriptionCallback) this.subscriptionCallback).onChildrenLoaded(list);
    }

    @Override // android.media.browse.MediaBrowser.SubscriptionCallback
    public final void onError(String str, Bundle bundle) {
        // The parent id is dropped here as well, so the wrapped callback cannot tell which
        // subscription failed.
        MediaSessionCompat.ensureClassLoader(bundle);
        ((SubscriptionCallback) this.subscriptionCallback).onError();
    }
}
