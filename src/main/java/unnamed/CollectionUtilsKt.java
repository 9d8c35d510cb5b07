package unnamed;

/**
 * Helpers of the measurement scripts.
 */
public final class CollectionUtilsKt {
}
