/*
 * Wraps a double as a typed constant. getType resolves the module's built-in double type, and
 * toString renders the value as a conversion call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class DoubleValue extends TypedValueBase<Double> {
    public DoubleValue(double value_) {
        super(Double.valueOf(value_));
    }

    @Override
    public final AbstractTypeDescriptor getType(Style module) {
        Intrinsics.checkNotNullParameter(module, "module");
        BuiltInTypes std = module.getBuiltIns();
        Objects.requireNonNull(std);
        SimpleType res = std.getPrimitiveType(PrimitiveKind.DOUBLE);
        // A missing built-in type is reported with code 60, and `throw null` then raises a
        // NullPointerException.
        if (res == null) {
            BuiltInTypes.reportNull(60);
            throw null;
        }
        return res;
    }

    @NotNull
    @Override
    public final String toString() {
        return ((Number) value).doubleValue() + ".toDouble()";
    }
}
