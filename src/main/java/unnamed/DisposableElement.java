/*
 * An annotation reference that can also be disposed of.
 */
package unnamed;

public interface DisposableElement extends AnnotationRef {
    void dispose();
}
