/*
 * Writes a messaging client event extension through the Firebase encoders framework. A shared
 * singleton encoder adds the wrapped event as a single field. That field's descriptor is built
 * once in the static block. It is named messagingClientEvent and carries a protobuf tag of 1 with
 * default int encoding.
 */
package unnamed;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class MessagingClientEventExtensionEncoder implements ObjectEncoder {
    public static final MessagingClientEventExtensionEncoder INSTANCE = new MessagingClientEventExtensionEncoder();
    public static final FieldDescriptor DESCRIPTOR;

    static {
        Protobuf.IntEncoding encoding = Protobuf.IntEncoding.DEFAULT;
        Annotation annotation = AtProtobuf.builder().tag(1).intEncoding(encoding).build();
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        // withProperty attaches the annotation to the descriptor, so a proto encoder reading
        // DESCRIPTOR finds tag 1 and its int encoding there.
        DESCRIPTOR = FieldDescriptor.builder("messagingClientEvent").withProperty(annotation).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException if called with other types.
        MessagingClientEventExtension holder = (MessagingClientEventExtension) obj;
        ((ObjectEncoderContext) obj2).add(DESCRIPTOR, holder.getMessagingClientEventInternal());
    }
}
