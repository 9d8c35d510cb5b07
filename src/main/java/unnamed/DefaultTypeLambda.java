/*
 * Zero-argument lambda that computes the default type of the owner resolver's classifier and wraps
 * it with ButtonHelper.wrapType.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DefaultTypeLambda extends Lambda implements Function0 {
    public final LazyParameterValue owner;

    public DefaultTypeLambda(LazyParameterValue receiver) {
        super(0);
        this.owner = receiver;
    }

    @Override
    public final Object invoke() {
        ClassifierRef classifier = this.owner.resolver.declarationDescriptor();
        // A missing classifier is a hard error: throwNpe throws, and the throw null only satisfies
        // flow analysis.
        if (classifier == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        SimpleTypeModel type = classifier.defaultType();
        Intrinsics.checkNotNullExpressionValue(type, "constructor.declarationDescriptor!!.defaultType");
        return ButtonHelper.wrapType(type);
    }
}
