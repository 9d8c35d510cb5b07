package unnamed;

/**
 * Accepts a code when its StatusCodes value is not 0.
 */
public final class NonZeroCodePredicate implements CodeVerifier {
    public static final NonZeroCodePredicate INSTANCE = new NonZeroCodePredicate();

    @Override
    public final boolean test(int i) {
        return StatusCodes.fromValue(i) != 0;
    }
}
