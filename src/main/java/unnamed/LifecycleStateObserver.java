package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.Objects;

// Adds the item when the lifecycle reaches the given state and takes it out again on the way down or on destroy.
public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final HostedItem item;
    public final Lifecycle.State state;
    public final ItemHost host;

    /**
     * Parameter order differs from the field order; host comes first.
     */
    public LifecycleStateObserver(ItemHost host, Lifecycle.State state, HostedItem item) {
        this.host = host;
        this.state = state;
        this.item = item;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, Lifecycle.Event event) {
        ItemHost host = this.host;
        Lifecycle.State state = this.state;
        HostedItem item = this.item;
        Objects.requireNonNull(host);
        // For state STARTED, ON_START adds the item and ON_STOP takes it out; ON_DESTROY always
        // removes it, whatever the state.
        if (event == Lifecycle.Event.upTo(state)) {
            host.addItem(item);
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            host.removeItem(item);
        } else if (event == Lifecycle.Event.downFrom(state)) {
            // This path edits the list directly and then fires onItemsChanged itself, which
            // ON_DESTROY leaves to removeItem.
            host.items.remove(item);
            host.onItemsChanged.run();
        }
    }
}
