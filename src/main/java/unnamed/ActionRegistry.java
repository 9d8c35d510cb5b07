/*
 * A nested InvocationValue holds one public, reassignable Function0 block; nothing here runs it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Holder of the invocation value whose block BlockInvoker runs (lost name).
 */
public final class ActionRegistry {
    public static final class InvocationValue {
        public Function0 block;
    }
}
