/*
 * Turns a successful ApiResponse into Unit for callers that only need to know the call succeeded.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessResponseIgnorer
extends Lambda
implements Function1 {
    public static final SuccessResponseIgnorer INSTANCE = new SuccessResponseIgnorer();

    public SuccessResponseIgnorer() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        // The response body is never read; only its type and non-nullness are enforced.
        Intrinsics.checkNotNullParameter((ApiResponse)it, "it");
        return Unit.INSTANCE;
    }
}
