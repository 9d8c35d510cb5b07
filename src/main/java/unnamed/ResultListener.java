package unnamed;

/**
 * Listener for a result of type T that ResultListener2 fixes to ResultValue (lost name, no members
 * used).
 */
public interface ResultListener<T> {
}
