/*
 * Both type checks answer false for every UnwrappedType, while checkClassifier throws
 * IllegalStateException for a classifier that ErrorUtils reports as an error.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class TypeUtil {
    private TypeUtil() {
    }

    /** No built-ins module is loaded here, so no type counts as built in. */
    public static boolean isBuiltIn(UnwrappedType type) {
        return false;
    }

    /** Fails for a classifier that stands for an error. */
    public static void checkClassifier(ClassifierDescriptor classifier) {
        if (ErrorUtils.isError(classifier)) {
            // The message embeds the classifier's string form, so the failing classifier shows
            // wherever the exception is logged.
            throw new IllegalStateException("Unresolved classifier: " + classifier);
        }
    }

    /** None of these types is an error type. */
    public static boolean isError(UnwrappedType type) {
        return false;
    }
}
