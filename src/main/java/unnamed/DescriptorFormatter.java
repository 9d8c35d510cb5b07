/*
 * Shared one-argument function that turns a function descriptor into a debug string. The string is
 * the descriptor as rendered by the debug-text renderer, then " | ", then its JVM signature from
 * RuntimeTypeMapper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.RuntimeTypeMapper;

public final class DescriptorFormatter extends Lambda implements Function1 {
    public static final DescriptorFormatter INSTANCE = new DescriptorFormatter();

    public DescriptorFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object p1) {
        // Any other argument type fails here with ClassCastException, before the null check runs.
        FunctionDescriptor descriptor = (FunctionDescriptor) p1;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        String rendered = DescriptorRenderer.DEBUG_TEXT.render(descriptor);
        RuntimeTypeMapper mapper = RuntimeTypeMapper.INSTANCE;
        return rendered + " | " + mapper.mapSignature(descriptor).asString();
    }
}
