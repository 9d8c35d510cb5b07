/*
 * Wraps a ValueHolder in the typed-value base and returns the ValueTypeProvider type for any
 * module passed in.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ConstantValueType extends TypedValueBase<ValueHolder> {
    public ConstantValueType(@NotNull ValueHolder value) {
        super(value);
    }

    @Override
    @NotNull
    public final AbstractTypeDescriptor getType(@NotNull Style module) {
        return ValueTypeProvider.getType();
    }
}
