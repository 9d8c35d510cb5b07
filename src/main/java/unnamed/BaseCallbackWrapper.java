/*
 * Generic media session callback base that keeps the listener it wraps in a public final field for
 * subclasses.
 */
package unnamed;

import android.media.session.MediaSession;

/**
 * Framework media session callback that holds the listener it forwards to (lost name).
 */
public abstract class BaseCallbackWrapper<T> extends MediaSession.Callback {
    public final T wrapped;

    public BaseCallbackWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
