/*
 * The private constructor means no instance can be created outside this class.
 */
package unnamed;

/** Marks the constructor that takes it as the one for subclasses. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
