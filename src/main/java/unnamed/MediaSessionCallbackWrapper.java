/*
 * Turns media session play-from-URI requests into link clicks on the wrapped listener, passing the
 * URI and extras along.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Callback wrapper that forwards play-from-URI requests to the wrapped listener.
 */
public class MediaSessionCallbackWrapper<T extends LinkClickListener> extends BaseCallbackWrapper<T> {

    public MediaSessionCallbackWrapper(T linkClickListener) {
        super(linkClickListener);
    }

    @Override
    public final void onPlayFromUri(Uri uri, Bundle extras) {
        // Sets the bundle's class loader before the listener reads the extras, so parcelable
        // values in it can be unpacked.
        MediaSessionCompat.ensureClassLoader(extras);
        this.wrapped.onLinkClicked(uri, extras);
    }
}
