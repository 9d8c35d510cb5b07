/*
 * Returned by TypeTransformation.getEnhancement; declares no members of its own.
 */
package unnamed;

public interface TypeMapping {
}
