/*
 * Two-argument function that folds one coroutine context element into an accumulated context,
 * always keeping any ScopedSource element outermost in the result.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ContextCombiner extends Lambda implements Function2 {
    public static final ContextCombiner INSTANCE = new ContextCombiner();

    public ContextCombiner() {
        super(2);
    }

    @Override
    public final Object invoke(Object left, Object right) {
        CoroutineContext acc = (CoroutineContext) left;
        CoroutineContext.Element element = (CoroutineContext.Element) right;
        CoroutineContext result = element;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(result, "element");
        // Removing the element's key first makes the new element replace an earlier one with the
        // same key instead of appearing twice.
        CoroutineContext remaining = acc.minusKey(element.getKey());
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // With nothing else left, the result is the element alone.
        if (remaining != empty) {
            int initialValue = ScopedSource.INITIAL_VALUE;
            ScopedSource.Companion key = ScopedSource.Companion.INSTANCE;
            ScopedSource source = remaining.get(key);
            if (source == null) {
                result = new CombinedContext(remaining, element);
            } else {
                // A ScopedSource is pulled out and added back last: acc [A, S] plus B gives ((A,
                // B), S), while acc [S] plus B leaves rest empty and gives (B, S).
                CoroutineContext rest = remaining.minusKey(key);
                if (rest == empty) {
                    result = new CombinedContext(result, source);
                } else {
                    result = new CombinedContext(new CombinedContext(rest, element), source);
                }
            }
        }
        return result;
    }
}
