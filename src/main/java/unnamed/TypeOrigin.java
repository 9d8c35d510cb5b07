/*
 * Memberless interface that classes may implement without adding any method.
 */
package unnamed;

public interface TypeOrigin {
}
