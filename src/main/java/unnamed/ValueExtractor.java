/*
 * Shared one-argument function that reports whether a declaration is an expect declaration,
 * returning the flag as a boxed Boolean.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValueExtractor extends Lambda implements Function1 {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    public ValueExtractor() {
        super(1);
    }

    @Override
    public final Object invoke(Object p1) {
        // An argument that is not an ExpectableDeclaration fails here with ClassCastException.
        ContextHolder it = (ExpectableDeclaration) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.isExpect();
    }
}
