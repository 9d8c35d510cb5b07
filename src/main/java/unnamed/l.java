package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Channel base whose subclasses say how sending and receiving behave.
 */
public abstract class l<E> {
    public l(Function1<? super E, Unit> onUndeliveredElement) {
    }

    public abstract boolean canSendWithoutSuspend();

    public abstract boolean canReceiveWithoutSuspend();

    public abstract boolean isBuffered();

    public abstract boolean isConflated();
}
