package unnamed;

/** A receiver waiting in a channel's queue. */
public interface ReceiveQueued {
}
