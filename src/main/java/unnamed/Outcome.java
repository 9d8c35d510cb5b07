package unnamed;

/**
 * Result delivered to a Producer.Subscriber and emitted by a ResultSource (lost name, no members
 * used).
 */
public interface Outcome<T> {
}
