package unnamed;

import java.util.List;

/**
 * Subscription callback that MediaSubscriptionCallback forwards loaded children (c) and errors (d)
 * to (lost name).
 */
public interface s71 {
    void c(List list);

    void d();
}
