/*
 * Turns an AbstractTypeDescriptor into display text through its single method.
 */
package unnamed;

public interface TypeTextRenderer {
    String renderType(AbstractTypeDescriptor type);
}
