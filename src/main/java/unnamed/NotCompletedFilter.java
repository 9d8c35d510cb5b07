/*
 * Singleton one-argument Kotlin predicate that returns true, boxed as a Boolean, for
 * DeclarationModifiers not marked expect.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotCompletedFilter extends Lambda implements Function1 {
    public static final NotCompletedFilter INSTANCE = new NotCompletedFilter();

    public NotCompletedFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        // The null check runs before the cast, so a null argument fails here and an argument of
        // the wrong type fails at the cast.
        Intrinsics.checkParameterIsNotNull(object, "it");
        return !((DeclarationModifiers)object).isExpect();
    }
}
