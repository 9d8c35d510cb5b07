/*
 * Kotlin Function1 that accepts a successful ApiResponse and returns Unit, throwing away its
 * payload.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessResponseAcknowledger
extends Lambda
implements Function1 {
    public static final SuccessResponseAcknowledger INSTANCE = new SuccessResponseAcknowledger();

    public SuccessResponseAcknowledger() {
        super(1);
    }

    @Override
    public final Object invoke(Object successResponse) {
        // The cast throws ClassCastException for any argument that is not an ApiResponse, and a
        // null argument throws from the check.
        Intrinsics.checkNotNullParameter((ApiResponse)successResponse, "successResponse");
        return Unit.INSTANCE;
    }
}
