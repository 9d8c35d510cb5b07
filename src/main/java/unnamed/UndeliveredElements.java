/*
 * Static helper that runs an element handler and gathers failures into one exception, so failures
 * from several elements are reported together.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class UndeliveredElements {
    private UndeliveredElements() {
    }

    /**
     * Runs the handler on the element; a failure is added to the given exception, or returned in a
     * new one when there is none.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static UndeliveredElementException callCatching(Function1 onUndeliveredElement, Object element,
            UndeliveredElementException undeliveredElementException) {
        try {
            onUndeliveredElement.invoke(element);
        } catch (Throwable ex) {
            // A new exception is made when none was passed, or when ex is already that exception's
            // cause, so the same throwable is never recorded twice.
            if (undeliveredElementException != null && undeliveredElementException.getCause() != ex) {
                undeliveredElementException.addSuppressed(ex);
            } else {
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, ex);
            }
        }
        // Gives back the input unchanged when the handler succeeds, including null when none was
        // passed in.
        return undeliveredElementException;
    }
}
