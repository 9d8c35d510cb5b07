/*
 * Single-method interface whose implementers answer isExpect with a boolean.
 */
package unnamed;

public interface SessionElement {
    boolean isExpect();
}
