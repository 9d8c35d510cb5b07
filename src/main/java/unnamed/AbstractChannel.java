/*
 * The constructor passes the undelivered-element handler up to AbstractSendChannel, which keeps it
 * next to the waiter queue. Subclasses answer four buffer-state questions and implement tryResume,
 * while offer is fixed here.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Channel base: what its buffer holds decides whether a send or a receive has to wait.
 */
public abstract class AbstractChannel<E> extends AbstractSendChannel<E> {
    public AbstractChannel(Function1<? super E, Unit> onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    public abstract boolean isBufferAlwaysFull();

    public abstract boolean isBufferFull();

    public abstract boolean isBufferAlwaysEmpty();

    public abstract boolean isBufferEmpty();

    /** No receiver ever waits in this channel's queue, so an offer finds none to take the element. */
    public Object offer(E element) {
        return CollectionUtilsKt.OFFER_FAILED;
    }

    public abstract void tryResume(Object list, Closed<?> closed);
}
