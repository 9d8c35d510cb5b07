/*
 * Stateless predicate, shared through INSTANCE, that returns true for a class whose simple name is
 * empty, as anonymous classes have.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class EmptySimpleNameCheck extends Lambda implements Function1 {
    public static final EmptySimpleNameCheck INSTANCE = new EmptySimpleNameCheck();

    public EmptySimpleNameCheck() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Class cls = (Class) obj;
        // A null input fails here, before getSimpleName is reached.
        Intrinsics.checkNotNullExpressionValue(cls, "");
        return Boolean.valueOf(cls.getSimpleName().length() == 0);
    }
}
