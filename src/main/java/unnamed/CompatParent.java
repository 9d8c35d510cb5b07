/*
 * A plain, instantiable class with no fields or methods.
 */
package unnamed;

public class CompatParent {
}
