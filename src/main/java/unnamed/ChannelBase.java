/*
 * Abstract channel base whose subclasses report four behaviour flags: whether sending and
 * receiving can go ahead without suspending, whether it buffers, and whether it is conflated. Its
 * constructor takes a callback for elements that cannot be delivered.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Channel base whose subclasses say how sending and receiving behave: kotlinx.coroutines'
 * AbstractChannel under the member names that UnlimitedChannel overrides (the served
 * kotlinx-coroutines 1.7.3 has no AbstractChannel).
 */
public abstract class ChannelBase<E> {
    public ChannelBase(Function1<? super E, Unit> onUndeliveredElement) {
    }

    public abstract boolean canSendWithoutSuspend();

    public abstract boolean canReceiveWithoutSuspend();

    public abstract boolean isBuffered();

    public abstract boolean isConflated();
}
