/*
 * No members are declared here, so it marks a type without adding behaviour.
 */
package unnamed;

public interface TypeSignature {
}
