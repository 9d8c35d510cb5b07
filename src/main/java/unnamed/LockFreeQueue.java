/*
 * Bounded ring buffer that coordinates producers and one or many consumers through compare-and-set
 * on one packed state word. The head counter sits in bits 0-29 and the tail counter in bits 30-59,
 * with a frozen bit and a closed bit above them. tryAddLast reserves a slot by advancing tail and
 * only then stores the element; removeFirstOrNull reads the head slot and advances head. Once a
 * queue is frozen, allocateNext builds a successor of twice the capacity holding the same elements
 * and links it through _next. Operations that find the frozen bit then follow that link or report
 * the frozen state to the caller.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LockFreeQueue<E> {

    public final int capacity;
    public final boolean singleConsumer;
    /**
     * Bit 60; no code path clears it on this instance, so once set, adds and removes here are
     * redirected or refused.
     */
    static final long FROZEN_MASK = 0x1000000000000000L;
    /**
     * Bit 61; once close sets it, tryAddLast returns 2.
     */
    static final long CLOSED_MASK = 0x2000000000000000L;
    /**
     * Bits 30 to 59, holding the tail counter as a 30-bit value that wraps through MAX_HEAD.
     */
    static final long TAIL_MASK = 0xfffffffc0000000L;
    static final long CLOSED_OR_FROZEN_MASK = 0x3000000000000000L;

    public static final Symbol FROZEN_REMOVED_SENTINEL = new Symbol("REMOVE_FROZEN");
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_next");
    public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(LockFreeQueue.class, "_state");
    private static final int MAX_HEAD = 0x3fffffff;
    private static final long HEAD_MASK = 0x3fffffffL;
    private static final int HEAD_SHIFT = 0;
    private static final int TAIL_SHIFT = 30;


    /**
     * Successor queue created after freezing; NEXT_UPDATER sets it only from null, so at most
     * once.
     */
    @NotNull
    private volatile Object _next;
    @NotNull
    private volatile long _state;
    @NotNull

    public AtomicReferenceArray array;
    public final int mask;

    /**
     * capacity must be a power of two whose mask is at most 2^30-1, so that idx & mask picks a
     * slot. For example 8 passes (8 & 7 == 0), while 6 throws IllegalStateException (6 & 5 == 4).
     */
    public LockFreeQueue(int capacity, boolean singleConsumer) {
        super();
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        this.mask = capacity - 1;
        this._next = null;
        this._state = 0L;
        this.array = new AtomicReferenceArray(capacity);
        boolean check = this.mask <= 1073741823 ? true : false;
        if (!check) {
            throw new IllegalStateException("Check failed.".toString());
        }
        check = (this.capacity & this.mask) == 0 ? true : false;
        if (!check) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    /**
     * Returns 0 when the element is stored, 1 when the queue is full or frozen, and 2 when it is
     * closed.
     */
    public final int tryAddLast(@NotNull E element) {
        while (true) {
            long state = this._state;
            if ((state & CLOSED_OR_FROZEN_MASK) != 0L) {
                return (state & CLOSED_MASK) != 0L ? 2 : 1;
            }
            int head = (int) ((state & HEAD_MASK) >> HEAD_SHIFT);
            int tail = (int) ((state & TAIL_MASK) >> TAIL_SHIFT);
            int mask = this.mask;
            // The full test keeps two slots free: with capacity 8, head 0 and tail 6, (8 & 7) ==
            // 0, so at most six elements fit.
            if ((tail + 2 & mask) == (head & mask)) {
                return 1;
            }
            // In multi-consumer mode a non-null tail slot means a consumer has advanced head but
            // has not yet nulled that slot.
            if (!this.singleConsumer && this.array.get(tail & mask) != null) {
                // a large queue waits for a slow consumer instead of reporting it full
                if (this.capacity >= 1024 && ((tail - head) & MAX_HEAD) <= (this.capacity >> 1)) {
                    continue;
                }
                return 1;
            }

            // The slot is reserved by the CAS on tail and stored afterwards, so a consumer can
            // briefly see null in a reserved slot; removeFirstOrNull tolerates this.
            int newTail = (tail + 1) & MAX_HEAD;
            if (STATE_UPDATER.compareAndSet(this, state, (state & ~TAIL_MASK) | (((long) newTail) << TAIL_SHIFT))) {
                this.array.set(tail & mask, element);
                LockFreeQueue queue = this;
                // the element may have to be copied into the queues that replaced a frozen one
                while ((queue._state & FROZEN_MASK) != 0L) {
                    queue = queue.allocateNext();
                    Object current = queue.array.get(queue.mask & tail);
                    // Only a Placeholder carrying this exact unmasked tail value marks the slot
                    // reserved here. Any other content means the copy already holds the element,
                    // so the walk stops.
                    if (current instanceof Placeholder && ((Placeholder) current).index == tail) {
                        queue.array.set(queue.mask & tail, element);
                    } else {
                        queue = null;
                    }

                    if (queue == null) {
                        break;
                    }
                }

                return 0;
            }
        }
    }

    /**
     * Returns true if the queue is closed after the call, and false if it was already frozen,
     * since this method does not close a frozen queue.
     */
    public final boolean close() {
        while (true) {
            long state = this._state;
            if ((state & CLOSED_MASK) != 0L) {
                return true;
            }
            if ((state & FROZEN_MASK) != 0L) {
                return false;
            }
            if (STATE_UPDATER.compareAndSet(this, state, state | CLOSED_MASK)) {
                return true;
            }
        }
    }

    @NotNull
    public final LockFreeQueue<E> allocateNext() {
        while (true) {
            long state = this._state;
            if ((state & FROZEN_MASK) == 0L) {
                long frozenState = state | FROZEN_MASK;
                if (!STATE_UPDATER.compareAndSet(this, state, frozenState)) {
                    continue;
                }
                state = frozenState;
            }

            while (true) {
                LockFreeQueue next = (LockFreeQueue) this._next;
                if (next != null) {
                    return next;
                }
                AtomicReferenceFieldUpdater updater = NEXT_UPDATER;
                // The copy doubles the capacity and keeps the unmasked counters, so each element
                // lands at idx & newMask. With capacity 4, head 3 and tail 5, indices 3 and 4 go
                // to slots 3 and 4 of the 8-slot array.
                LockFreeQueue<E> copy = new LockFreeQueue<>(this.capacity * 2, this.singleConsumer);
                int idx = (int) ((state & HEAD_MASK) >> HEAD_SHIFT);
                int tail = (int) ((state & TAIL_MASK) >> TAIL_SHIFT);
                while (true) {
                    int mask = this.mask;
                    int slot = idx & mask;
                    if (slot == (mask & tail)) {
                        break;
                    }
                    Object old = this.array.get(slot);
                    // A slot that is reserved but not yet written becomes a Placeholder holding
                    // its index, so the producer in tryAddLast can later find and fill it.
                    if (old == null) {
                        old = new Placeholder(idx);
                    }

                    copy.array.set(copy.mask & idx, old);
                    idx++;
                }

                // Clears only the frozen bit, so the copy starts with the same head, tail and
                // closed bit.
                copy._state = 0xefffffffffffffffL & state;
                // Spins while the CAS fails yet _next still reads null; the outer loop then
                // rereads _next and returns whichever copy was installed.
                while (!updater.compareAndSet(this, null, copy) && updater.get(this) == null) {
                }
            }
        }
    }

    /**
     * Returns the element, or FROZEN_REMOVED_SENTINEL when frozen. It returns null when the queue
     * is empty, when the head slot holds a Placeholder, or, for a single consumer, when that slot
     * is not yet written.
     */
    @Nullable
    public final Object removeFirstOrNull() {
        long newHeadBits;
        Object element;
        while (true) {
            long state = this._state;
            if ((state & FROZEN_MASK) != 0L) {
                return LockFreeQueue.FROZEN_REMOVED_SENTINEL;
            }
            int head = (int) ((state & HEAD_MASK) >> HEAD_SHIFT);
            int mask = this.mask;
            if ((((int) ((state & TAIL_MASK) >> TAIL_SHIFT)) & mask) == (head & mask)) {
                return null;
            }
            element = this.array.get(mask & head);
            // A null head slot means a producer has reserved it but not stored yet; multiple
            // consumers spin until the element appears.
            if (element == null) {
                if (this.singleConsumer == false) {
                    continue;
                }
                return null;
            }

            if (element instanceof Placeholder) {
                return null;
            }
            AtomicLongFieldUpdater updater = LockFreeQueue.STATE_UPDATER;
            newHeadBits = ((long) ((head + 1) & MAX_HEAD)) << HEAD_SHIFT;
            // Head advances before the slot is nulled; a producer in tryAddLast that sees the
            // still-filled slot waits or reports full.
            if (updater.compareAndSet(this, state, state & ~HEAD_MASK | newHeadBits)) {
                this.array.set(this.mask & head, null);
                return element;
            }
            // A single consumer has no competing consumer, so its failed CAS is handled below by
            // reapplying newHeadBits rather than by rereading the slot.
            if (singleConsumer == true) {
                break;
            }
        }
        // the queue was frozen meanwhile: move the head in every queue that replaced it
        LockFreeQueue queue = this;
        // Sets head to the same newHeadBits in this queue, or, while queues are frozen, in each
        // successor reached through allocateNext; it then nulls the old head slot there.
        while (true) {
            long state = queue._state;
            int head = (int) ((state & HEAD_MASK) >> HEAD_SHIFT);
            if ((state & FROZEN_MASK) != 0L) {
                queue = queue.allocateNext();
            } else {
                if (!LockFreeQueue.STATE_UPDATER.compareAndSet(queue, state, state & ~HEAD_MASK | newHeadBits)) {
                    continue;
                }

                queue.array.set(queue.mask & head, null);
                queue = null;
            }

            if (queue == null) {
                return element;
            }
        }
    }

    /**
     * Masked subtraction handles counter wrap: head 0x3FFFFFFE and tail 1 give size 3.
     */
    public final int size() {
        long state = this._state;
        int tail = (int) ((state & TAIL_MASK) >> TAIL_SHIFT);
        int head = (int) ((state & HEAD_MASK) >> HEAD_SHIFT);
        return (tail - head) & MAX_HEAD;
    }

    /**
     * Compares the raw counters of one snapshot and ignores the frozen and closed bits.
     */
    public final boolean isEmpty() {
        long state = this._state;
        int head = (int) ((state & HEAD_MASK) >> HEAD_SHIFT);
        int tail = (int) ((state & TAIL_MASK) >> TAIL_SHIFT);
        return head == tail;
    }

    /**
     * Marks a slot that was copied into a successor while its producer had reserved it but not yet
     * stored into it; index is the unmasked tail counter of that reservation.
     */
    public static final class Placeholder {
        public final int index;

        public Placeholder(int index) {
            super();
            this.index = index;
        }
    }
}
