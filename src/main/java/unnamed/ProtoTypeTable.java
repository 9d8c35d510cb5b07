/*
 * Single-method interface, so a lambda can supply a type's outer type.
 */
package unnamed;

public interface ProtoTypeTable {
    /** The type's outer type, or null. */
    ProtoType outerType(ProtoType type);
}
