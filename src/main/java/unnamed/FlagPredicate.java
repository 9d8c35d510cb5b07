package unnamed;

public final class FlagPredicate implements IntValueVerifier {
    public static final FlagPredicate INSTANCE = new FlagPredicate();

    @Override
    public final boolean isFlagSet(int i) {
        return PurposeBinder.flagFor(i) != 0;
    }
}
