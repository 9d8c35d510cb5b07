/*
 * Zero-argument function whose invocation always fails, reporting that a type built with
 * createType is unsupported for the given classifier.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.NotImplementedError;

public final class UnsupportedTypeFunction extends Lambda implements Function0 {
    public final TypeClassifier classifier;

    public UnsupportedTypeFunction(TypeClassifier classifier) {
        super(0);
        this.classifier = classifier;
    }

    @Override // unnamed.NoArgFunction
    public final Object invoke() {
        // The classifier is placed in the message through its string form, and the error is thrown
        // before anything is returned.
        throw new NotImplementedError("An operation is not implemented: " + (new StringBuilder("Java type is not yet supported for types created with createType (classifier = ").append(classifier).append(')').toString()));
    }
}
