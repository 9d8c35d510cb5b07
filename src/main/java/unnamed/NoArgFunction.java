package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/** Function that takes no arguments and always returns the same value. */
public final class NoArgFunction implements ScalarFunction {
    @Override
    public final Value<?> call(EvaluationContext context, Value<?>... args) {
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(args.length == 0);
        // Context and args never affect the result, which is always InternalValue.DEFAULT_VALUE.
        return InternalValue.DEFAULT_VALUE;
    }
}
