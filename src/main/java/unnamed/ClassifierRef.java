/*
 * Gives a classifier's default simple type model on request.
 */
package unnamed;

public interface ClassifierRef {
    SimpleTypeModel defaultType();
}
