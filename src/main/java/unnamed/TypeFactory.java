/*
 * createType throws UnsupportedOperationException for every input, so no type is ever returned;
 * the class cannot be instantiated.
 */
package unnamed;

public final class TypeFactory {
    private TypeFactory() {
    }

    /** No built-ins module is loaded here to give the string type from. */
    public static UnwrappedType createType(String value) {
        throw new UnsupportedOperationException("No built-ins module is loaded");
    }
}
