/*
 * Function that casts its argument to an invocation value and runs the block it holds.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Runs the block held by the invocation value and returns its result.
 */
public final class BlockInvoker implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return ((ActionRegistry.InvocationValue) object).block.invoke();
    }
}
