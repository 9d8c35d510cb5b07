/*
 * A TypeHead subtype that declares no further members of its own.
 */
package unnamed;

public interface ComparableTypeHead extends TypeHead {
}
