/*
 * Single-method test on one value, returning true or false.
 */
package unnamed;

/**
 * A test on one value.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
