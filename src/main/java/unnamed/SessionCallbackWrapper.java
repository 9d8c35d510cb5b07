/*
 * Adapter that forwards each logged event unchanged to the wrapped logger.
 */
package unnamed;

import android.os.Bundle;

public final class SessionCallbackWrapper extends EventListenerBinder {
    public final EventLogger session;

    public SessionCallbackWrapper(EventLogger session) {
        this.session = session;
    }

    @Override
    public final int getIdentity() {
        // Identity follows the wrapped logger, so two wrappers around one logger report the same
        // value.
        return System.identityHashCode(this.session);
    }

    @Override
    public final void onLogEvent(String source, String eventName, Bundle params, long timestamp) {
        this.session.logEvent(source, eventName, params, timestamp);
    }
}
