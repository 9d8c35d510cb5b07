/*
 * A marker interface that adds nothing to ProcessTarget.
 */
package unnamed;

public interface KotlinTypeRef extends ProcessTarget {
}
