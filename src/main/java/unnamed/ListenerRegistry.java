package unnamed;

import java.util.HashSet;

public final class ListenerRegistry {
    public final HashSet listeners;
    public final AnalyticsBridge.Listener callback;

    /**
     * The forwarder is registered before listeners exists, so an event arriving in between would
     * hit a null set.
     */
    public ListenerRegistry(final AnalyticsHost analyticsConnector, AnalyticsBridge.Listener callback) {
        this.callback = callback;
        EventForwarder em = new EventForwarder(this);
        analyticsConnector.sdk.addEventListener(em);

        listeners = new HashSet<>();
    }
}
