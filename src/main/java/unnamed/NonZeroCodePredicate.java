/*
 * Protobuf enum check that accepts an int only when StatusCodes.fromValue maps it to something
 * other than 0.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class NonZeroCodePredicate implements Internal.EnumVerifier {
    public static final NonZeroCodePredicate INSTANCE = new NonZeroCodePredicate();

    @Override
    public final boolean isInRange(int i) {
        return StatusCodes.fromValue(i) != 0;
    }
}
