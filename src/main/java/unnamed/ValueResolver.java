/*
 * Static pass-throughs to the context's own resolve and executeBlock; each returns what the
 * context returns, and a null context throws NullPointerException.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Resolves script values and runs blocks in a context.
 */
public final class ValueResolver {
    private ValueResolver() {
    }

    public static Value resolve(EvaluationContext context, Value value) {
        return context.resolve(value);
    }

    public static Value executeBlock(EvaluationContext context, ArrayList statements) {
        return context.executeBlock(statements);
    }
}
