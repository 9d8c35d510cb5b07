/*
 * Kinds of primitive type; DOUBLE is the only one declared here.
 */
package unnamed;

public enum PrimitiveKind {
    DOUBLE
}
