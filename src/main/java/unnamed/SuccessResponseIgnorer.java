package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Acknowledges a successful ApiResponse by returning the unit value and dropping its data.
 */
public final class SuccessResponseIgnorer
extends Lambda
implements SingleArgFunction {
    public static final SuccessResponseIgnorer INSTANCE = new SuccessResponseIgnorer();

    public SuccessResponseIgnorer() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        // A null response fails here.
        Preconditions.checkNotNull((ApiResponse)it, "it");
        return UnitValue.INSTANCE;
    }
}
