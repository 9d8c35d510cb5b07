package unnamed;

/** The queue entry that marks a closed channel. */
public interface Closed<E> extends ReceiveQueued {
}
