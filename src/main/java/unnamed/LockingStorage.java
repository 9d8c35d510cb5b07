/*
 * Only a container for LazyValueImpl, whose volatile state makes each change visible to other
 * threads.
 */
package unnamed;

public final class LockingStorage {
    /** A lazily computed value and how far its computation is. */
    public static class LazyValueImpl {
        public volatile ComputationState state;
    }

    public enum ComputationState {
        NOT_COMPUTED, COMPUTING
    }
}
