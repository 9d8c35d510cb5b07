/*
 * Gives a property's extension receiver and its annotations.
 */
package unnamed;

public interface PropertyDescription {
    Object getExtensionReceiver();

    AnnotationSet getAnnotations();
}
