package unnamed;

import java.util.List;

/**
 * AndroidX media's MediaBrowserCompatApi26.SubscriptionCallback (media 1.0.x; the served 1.2.1 has
 * none): the callback that MediaSubscriptionCallback forwards loaded children (c) and errors (d) to.
 */
public interface SubscriptionCallback {
    void c(List list);

    void d();
}
