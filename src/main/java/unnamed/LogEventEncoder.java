/*
 * Encodes a LogEventDropped record as two protobuf fields through the Firebase encoders API: the
 * dropped-event count under tag 1 and the reason under tag 3, both with default int encoding. The
 * field descriptors are built once in the static initializer and shared by the single INSTANCE.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
   public static final LogEventEncoder INSTANCE = new LogEventEncoder();
   public static final FieldDescriptor eventsDroppedCountDescriptor;
   public static final FieldDescriptor reasonDescriptor;

   static {
      Protobuf.IntEncoding countEncoding = Protobuf.IntEncoding.DEFAULT;
      Annotation countTag = AtProtobuf.builder().tag(1).intEncoding(countEncoding).build();
      HashMap countProperties = new HashMap<>();
      countProperties.put(countTag.annotationType(), countTag);
      eventsDroppedCountDescriptor = FieldDescriptor.builder("eventsDroppedCount").withProperty(countTag).build();
      Protobuf.IntEncoding reasonEncoding = Protobuf.IntEncoding.DEFAULT;
      Annotation reasonTag = AtProtobuf.builder().tag(3).intEncoding(reasonEncoding).build();
      HashMap reasonProperties = new HashMap<>();
      reasonProperties.put(reasonTag.annotationType(), reasonTag);
      reasonDescriptor = FieldDescriptor.builder("reason").withProperty(reasonTag).build();
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // The casts throw ClassCastException if the encoder is given any other value or context
      // type.
      LogEventDropped dropReason = (LogEventDropped) value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      // Fields are added in tag order: count first, then reason.
      encoderContext.add(eventsDroppedCountDescriptor, dropReason.getEventsDroppedCount());
      encoderContext.add(reasonDescriptor, dropReason.getReason());
   }
}
