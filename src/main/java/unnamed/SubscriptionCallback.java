/*
 * Loaded children arrive as a raw, untyped list, and onError carries no details about the failure.
 */
package unnamed;

import java.util.List;

/**
 * AndroidX media's MediaBrowserCompatApi26.SubscriptionCallback (media 1.0.x; the served 1.2.1 has
 * none): the callback that MediaSubscriptionCallback forwards loaded children and errors to.
 */
public interface SubscriptionCallback {
    void onChildrenLoaded(List list);

    void onError();
}
