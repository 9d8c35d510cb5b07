/*
 * getType has no working path here: every call throws UnsupportedOperationException, so callers
 * must not reach it.
 */
package unnamed;

public final class ValueTypeProvider {
    private ValueTypeProvider() {
    }

    /** No built-ins module is loaded here to give the type from. */
    public static AbstractTypeDescriptor getType() {
        throw new UnsupportedOperationException("No built-ins module is loaded");
    }
}
