package unnamed;

/**
 * State whose text is a LazyStateException's message (lost name, no members used).
 */
public interface ErrorState {
}
