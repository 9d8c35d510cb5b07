/*
 * Static lookup over a private int table. The private constructor leaves fromValue as the only
 * entry point, and results start at 1 so that 0 can mean not found.
 */
package unnamed;

/**
 * Lost name: the number lookup of an enum that R8 turned into ints (FlagPredicate and NonZeroCodePredicate
 * ask it): fromValue gives the constant's ordinal + 1 for its number, 0 for a number no constant has. The enum's constants are lost, so
 * NUMBERS holds none.
 */
public final class StatusCodes {
    private static final int[] NUMBERS = {};

    private StatusCodes() {
    }

    public static int fromValue(int number) {
        // A linear scan where the first match wins, so a repeated number maps to its earliest
        // slot.
        for (int i = 0; i < NUMBERS.length; i++) {
            if (NUMBERS[i] == number) {
                return i + 1;
            }
        }
        return 0;
    }
}
