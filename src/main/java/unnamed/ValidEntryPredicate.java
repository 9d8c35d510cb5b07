/*
 * Kotlin one-argument function singleton that accepts a ChainElement only when it is a ChainLink
 * with a non-null parent that is not active.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.Nullable;

public final class ValidEntryPredicate extends Lambda implements Function1 {
    public static final ValidEntryPredicate INSTANCE = new ValidEntryPredicate();

    public ValidEntryPredicate() {
        super(1);
    }

    // true for a link that has a parent and is not active
    public final boolean test(@Nullable ChainElement element) {
        // Any other element type, and null, becomes null here, so test returns false.
        ChainLink link = (ChainLink) (!(element instanceof ChainLink) ? null : element);
        return link != null && link.getParent() != null && !link.isActive();
    }

    @Override
    public final Object invoke(Object o) {
        // The cast throws ClassCastException for a non-ChainElement argument, but null passes
        // through and yields false.
        return test((ChainElement) o);
    }
}
