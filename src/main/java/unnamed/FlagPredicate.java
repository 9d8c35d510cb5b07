/*
 * Protobuf enum verifier accepting a number exactly when StatusCodes.fromValue maps it to nonzero.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class FlagPredicate implements Internal.EnumVerifier {
    public static final FlagPredicate INSTANCE = new FlagPredicate();

    @Override
    public final boolean isInRange(int i) {
        return StatusCodes.fromValue(i) != 0;
    }
}
