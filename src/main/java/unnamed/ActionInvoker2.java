package unnamed;

/**
 * Runs the block held by the invocation value and returns its result.
 */
public final class ActionInvoker2 implements Function {
    @Override
    public final Object invoke(Object object) {
        return ((ActionRegistry.InvocationValue) object).block.invoke();
    }
}
