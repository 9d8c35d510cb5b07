package unnamed;

/**
 * Helpers of the measurement scripts.
 */
public class CollectionUtilsKt {
}
