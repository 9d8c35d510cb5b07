/*
 * Unbuffered channel over a lock-free queue whose buffer queries report it as always empty and
 * never full. offer tries the base offer first, and on a retry answer it links a send element
 * unless the node it inspects is a queued receiver. It loops until the element is placed, the
 * channel is closed or the base offer fails. tryResume handles the waiters left at close: elements
 * of queued senders go to the undelivered-element handler, other waiters resume with the close
 * token, and a handler exception is thrown at the end.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;

/**
 * Channel with no buffer: an element that no receiver takes waits in the queue.
 */
public final class OfferingChannel<E> extends AbstractChannel<E> {
    /**
     * The optional handler receives elements dropped at close; with null, such elements are
     * discarded without any exception.
     */
    public OfferingChannel(@Nullable Function1<? super E, Unit> onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    /**
     * These four constant answers describe a buffer that never holds an element and never runs out
     * of room.
     */
    @Override
    public final boolean isBufferAlwaysFull() {
        return false;
    }

    @Override
    public final boolean isBufferFull() {
        return false;
    }

    @Override
    public final boolean isBufferAlwaysEmpty() {
        return true;
    }

    @Override
    public final boolean isBufferEmpty() {
        return true;
    }

    /**
     * Returns OFFER_FAILED when the base offer fails, OFFER_SUCCESS once the element is queued, or
     * a Closed token if the channel is closed.
     */
    @Override
    @NotNull
    public final Object offer(E element) {
        Object result;
        while (true) {
            // Each pass restarts from the base offer, so a receiver that appears meanwhile can
            // take the element directly.
            result = super.offer(element);
            Symbol offerFailed = CollectionUtilsKt.OFFER_FAILED;
            if (result == offerFailed) {
                return offerFailed;
            }

            // Any result other than the retry token leaves the loop and must then be a Closed
            // token, checked below.
            if (result != CollectionUtilsKt.RETRY_OFFER) {
                break;
            }

            // Enqueue the element unless a receiver is already waiting
            LockFreeNode queue = this.queue;
            // A fresh send element is built on every retry pass.
            AbstractSendChannel.SendElement sendElement = new AbstractSendChannel.SendElement<>(element);
            ReceiveQueued receiveQueued;
            while (true) {
                // The inner loop repeats only while tryAddNext fails, re-reading the node each
                // time.
                LockFreeNode node = queue.next();
                if (node instanceof ReceiveQueued) {
                    receiveQueued = (ReceiveQueued) node;
                    break;
                }
                if (node.tryAddNext(sendElement, queue)) {
                    receiveQueued = null;
                    break;
                }
            }

            // The queue now holds the element, so the offer has taken it.
            if (receiveQueued == null) {
                return CollectionUtilsKt.OFFER_SUCCESS;
            }
            // A receiver that is a close token ends the offer; any other receiver sends control
            // back to the outer loop to offer again.
            if (receiveQueued instanceof Closed) {
                return receiveQueued;
            }
        }
        if (!(result instanceof Closed)) {
            throw new IllegalStateException(Intrinsics.stringPlus("Invalid offerInternal result ", result).toString());
        }

        return result;
    }

    /**
     * list is null, a single waiter, or an ArrayList of waiters; the null case does nothing.
     */
    @Override
    public final void tryResume(@NotNull Object list, @NotNull Closed<?> closed) {
        UndeliveredElementException exception = null;
        if (list != null) {
            if (!(list instanceof ArrayList)) {
                Waiter waiter = (Waiter) list;
                if (waiter instanceof AbstractSendChannel.SendElement) {
                    Function1<E, Unit> onUndeliveredElement = this.onUndeliveredElement;
                    if (onUndeliveredElement != null) {
                        exception = UndeliveredElements.callCatching(onUndeliveredElement, ((AbstractSendChannel.SendElement) waiter).element, null);
                    }
                } else {
                    waiter.resumeOnClosed(closed);
                }
            } else {
                ArrayList waiters = (ArrayList) list;
                // Walks the list from last to first; e.g. three waiters are handled at indices 2,
                // 1 and 0.
                int index = waiters.size() - 1;
                if (index >= 0) {
                    exception = null;
                    while (true) {
                        int nextIndex = index - 1;
                        Waiter waiter = (Waiter) waiters.get(index);
                        if (waiter instanceof AbstractSendChannel.SendElement) {
                            Function1<E, Unit> onUndeliveredElement = this.onUndeliveredElement;
                            if (onUndeliveredElement == null) {
                                exception = null;
                            } else {
                                // The loop goes on whatever the handler returns, and only the
                                // exception held after the last waiter is thrown.
                                exception = UndeliveredElements.callCatching(onUndeliveredElement, ((AbstractSendChannel.SendElement) waiter).element, exception);
                            }
                        } else {
                            waiter.resumeOnClosed(closed);
                        }
                        if (nextIndex < 0) {
                            break;
                        }
                        index = nextIndex;
                    }
                }
            }
        }
        // Throwing only after all waiters are visited means every waiter is handled before a
        // handler failure surfaces.
        if (exception != null) {
            throw exception;
        }
    }
}
