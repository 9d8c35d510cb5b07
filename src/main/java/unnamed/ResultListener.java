package unnamed;

/**
 * Listener for a result of type T that ResultValueListener fixes to ResultValue (lost name, no members
 * used).
 */
public interface ResultListener<T> {
}
