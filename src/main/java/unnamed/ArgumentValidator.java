/*
 * Static helpers for script functions: rejecting calls with too few arguments, and cutting a
 * double toward zero into an int.
 */
package unnamed;

import java.util.List;

/**
 * Checks a script function's arguments.
 */
public final class ArgumentValidator {
    private ArgumentValidator() {
    }

    /**
     * Throws with the function's name and the minimum in the message when args has fewer entries;
     * extra arguments pass.
     */
    public static void checkArity(String name, int minimum, List args) {
        if (args.size() < minimum) {
            throw new IllegalArgumentException(String.format("%s requires at least %s parameters", name, minimum));
        }
    }

    /** The number as an int, without its fraction; NaN and infinities give 0. */
    public static int toInt(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        // Example: -2.7 gives signum -1 times floor 2.0, so -2, a cut toward zero; going through
        // long first means a value past int range keeps its low 32 bits.
        return (int) (long) (Math.signum(number) * Math.floor(Math.abs(number)));
    }
}
