/*
 * Distinguishes plain functions from properties and from the getter and setter accessors of a
 * property.
 */
package unnamed;

public enum CallableKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
