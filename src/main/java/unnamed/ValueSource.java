package unnamed;

/**
 * A source of values of type V (lost name, no members used).
 */
public interface ValueSource<V> {

    /**
     * Observes a ValueSource's values (lost name, no members used).
     */
    interface Observer<V> {
    }
}
