package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;

/**
 * Renders a member descriptor followed by its mapped signature, separated by " | ".
 */
public final class DescriptorFormatter extends Lambda implements Function1 {
    public static final DescriptorFormatter INSTANCE = new DescriptorFormatter();

    public DescriptorFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object p1) {
        MemberDescriptor descriptor = (MemberDescriptor) p1;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        String rendered = DescriptorRenderers.renderer.render(descriptor);
        // Kept for the singleton access only; mapSignature is called statically.
        SignatureMapper mapper = SignatureMapper.INSTANCE;
        return rendered + " | " + SignatureMapper.mapSignature(descriptor).asString();
    }
}
