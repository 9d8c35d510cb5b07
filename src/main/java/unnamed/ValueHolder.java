package unnamed;

/**
 * Holder of the last value, which a LastValueObserver emits to a new subscriber (lost name).
 */
public class ValueHolder<T> {
    public volatile T value;
}
