/*
 * A context holder that adds no members of its own.
 */
package unnamed;

public interface ExpectableDeclaration extends ContextHolder {
}
