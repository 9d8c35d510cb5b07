package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.Objects;

// Adds the item when the lifecycle reaches the given state and takes it out again on the way down or on destroy.
public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final MenuProvider item;
    public final Lifecycle.State state;
    public final MenuHostHelper host;

    /**
     * Parameter order differs from the field order; host comes first.
     */
    public LifecycleStateObserver(MenuHostHelper host, Lifecycle.State state, MenuProvider item) {
        this.host = host;
        this.state = state;
        this.item = item;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        MenuHostHelper host = this.host;
        Lifecycle.State state = this.state;
        MenuProvider item = this.item;
        Objects.requireNonNull(host);
        // For state STARTED, ON_START adds the item and ON_STOP takes it out; ON_DESTROY always
        // removes it, whatever the state.
        if (event == Lifecycle.Event.upTo(state)) {
            host.a(item);
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            host.e(item);
        } else if (event == Lifecycle.Event.downFrom(state)) {
            // This path edits the list directly and then fires the change callback itself, which
            // ON_DESTROY leaves to the host's removal, e.
            host.b.remove(item);
            host.a.run();
        }
    }
}
