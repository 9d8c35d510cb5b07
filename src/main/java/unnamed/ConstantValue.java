/*
 * Abstract constant value that passes Unit.INSTANCE to TypedValueBase and rejects
 * getNamedParameters. StringValue wraps one non-null string, builds its type through
 * TypeFactory.createType, and prints as the bare string.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public abstract class ConstantValue extends TypedValueBase {

    public ConstantValue() {
        super(Unit.INSTANCE);
    }

    @Override
    public final Object getNamedParameters() {
        throw new UnsupportedOperationException();
    }

    public static final class StringValue extends ConstantValue {

        @NotNull public final String value;

        @Override
        public final UnwrappedType createValue(ModuleDescriptor module) {
            Intrinsics.checkParameterIsNotNull(module, "module");
            return TypeFactory.createType(value);
        }

        @Override
        @NotNull
        public final String toString() {
            return value;
        }

        public StringValue(@NotNull String value) {
            super();
            this.value = value;
        }
    }
}
