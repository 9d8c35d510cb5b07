/*
 * A Kotlin one-argument function that takes a FunctionDescriptor and returns the type of the
 * parameter at the same index as the stored parameter.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class ParameterTypeGetter extends Lambda implements Function1 {
    public final ValueParameterDescriptor parameter;

    public ParameterTypeGetter(ValueParameterDescriptor valueParameter) {
        super(1);
        this.parameter = valueParameter;
    }

    @Override
    public final Object invoke(Object obj) {
        CallableDescriptor descriptor = (FunctionDescriptor) obj;
        // The index comes from the stored parameter, so the given function needs a parameter at
        // that position; otherwise List.get throws IndexOutOfBoundsException. An argument that is
        // not a FunctionDescriptor fails the cast.
        KotlinType type = ((ValueParameterDescriptor) descriptor.getValueParameters().get(this.parameter.getIndex())).getType();
        return type;
    }
}
