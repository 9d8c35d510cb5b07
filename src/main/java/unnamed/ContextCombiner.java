package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextCombiner extends Lambda implements TwoArgFunction {
    public static final ContextCombiner INSTANCE = new ContextCombiner();

    public ContextCombiner() {
        super(2);
    }

    @Override
    public final Object invoke(Object left, Object right) {
        ExecutionContext acc = (ExecutionContext) left;
        ExecutionContext.Element element = (ExecutionContext.Element) right;
        ExecutionContext result = element;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(result, "element");
        ExecutionContext remaining = acc.minusKey(element.getKey());
        EmptyExecutionContext empty = EmptyExecutionContext.INSTANCE;
        // If nothing else remains, the element alone is the result.
        if (remaining != empty) {
            int initialValue = ScopedSource.INITIAL_VALUE;
            ScopedSource.Companion key = ScopedSource.Companion.INSTANCE;
            ScopedSource source = remaining.get(key);
            if (source == null) {
                result = new JoinedContext(remaining, element);
            } else {
                ExecutionContext rest = remaining.minusKey(key);
                if (rest == empty) {
                    result = new JoinedContext(result, source);
                } else {
                    result = new JoinedContext(new JoinedContext(rest, element), source);
                }
            }
        }
        return result;
    }
}
