package unnamed;

/** Function that takes no arguments and always returns the same value. */
public final class NoArgFunction implements ScalarFunction {
    @Override
    public final Value<?> invoke(EvaluationContext context, Value<?>... args) {
        ej3.d(args != null);
        ej3.d(args.length == 0);
        // Context and args never affect the result, which is always Values.DEFAULT_VALUE.
        return Values.DEFAULT_VALUE;
    }
}
