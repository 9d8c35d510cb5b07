/*
 * Each channel owns one queue head node, made when the channel is constructed, and holds its
 * undelivered-element handler. Each SendElement is a queue node carrying one element.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Send side of the coroutines fragments' channels: the handler for undelivered elements and the
 * queue of waiting senders and receivers.
 */
public abstract class AbstractSendChannel<E> {
    public final Function1<E, Unit> onUndeliveredElement;
    public final LockFreeNode queue = new LockFreeNode();

    /**
     * The cast holds because a function that accepts any supertype of E also accepts E, and
     * erasure makes it free at run time.
     */
    @SuppressWarnings("unchecked")
    public AbstractSendChannel(Function1<? super E, Unit> onUndeliveredElement) {
        this.onUndeliveredElement = (Function1<E, Unit>) onUndeliveredElement;
    }

    /** A sender waiting in the queue with its element. */
    public static final class SendElement<E> extends LockFreeNode implements Waiter {
        public final E element;

        public SendElement(E element) {
            this.element = element;
        }

        @Override
        public void resumeOnClosed(Closed<?> closed) {
            // A queued element is handed to onUndeliveredElement instead; there is no sender to resume.
        }
    }
}
