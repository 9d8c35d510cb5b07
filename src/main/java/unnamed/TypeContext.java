/*
 * Has no methods, so implementing it adds a type and no obligations.
 */
package unnamed;

public interface TypeContext {
}
