package unnamed;

/**
 * Predicate that keeps only declarations that are not marked expect.
 */
public final class NotCompletedFilter extends LambdaBase implements Function {
    public static final NotCompletedFilter INSTANCE = new NotCompletedFilter();

    public NotCompletedFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        IntrinsicChecks.checkParameterIsNotNull(object, "it");
        // True when isExpect() is false; any other argument type fails the cast.
        return !((DeclarationModifiers)object).isExpect();
    }
}
