package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class MessagingClientEventEncoder2 implements ValueEncoder {
    public static final MessagingClientEventEncoder2 INSTANCE = new MessagingClientEventEncoder2();
    public static final FieldSpec DESCRIPTOR;

    static {
        ProtoField.IntEncoding encoding = ProtoField.IntEncoding.DEFAULT;
        Annotation annotation = new ProtoFieldAnnotation(1, encoding);
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        DESCRIPTOR = new FieldSpec("messagingClientEvent", MapUtils.unmodifiable(map), null);
    }

    @Override // unnamed.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException if called with other types.
        MessagingClientEventHolder holder = (MessagingClientEventHolder) obj;
        ((EncoderContext) obj2).add(DESCRIPTOR, holder.messagingClientEvent);
    }
}
