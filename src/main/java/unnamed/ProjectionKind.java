/*
 * Kinds of type projection; INVARIANT is the only one declared.
 */
package unnamed;

public enum ProjectionKind {
    INVARIANT
}
