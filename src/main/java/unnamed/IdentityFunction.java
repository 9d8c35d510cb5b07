/*
 * Shared function object that returns its argument unchanged, including null. INSTANCE allows
 * reuse, although the constructor stays public.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A function that returns its argument.
 */
public final class IdentityFunction extends Lambda<Object> implements Function1<Object, Object> {

    public final static IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object x) {
        return x;
    }
}
