/*
 * An empty marker interface, so implementing it only tags a type and adds no methods.
 */
package unnamed;

public interface VisibleDeclaration {
}
