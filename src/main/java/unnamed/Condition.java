/*
 * A single-method predicate: apply tells whether a given value passes.
 */
package unnamed;

/**
 * A test on one value, such as whether a character ends a sentence.
 */
public interface Condition<T> {
    boolean apply(T value);
}
