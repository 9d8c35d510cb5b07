package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
   public static final LogEventEncoder INSTANCE = new LogEventEncoder();
   public static final FieldDescriptor eventsDroppedCountDescriptor;
   public static final FieldDescriptor reasonDescriptor;

   static {
      ProtobufField.IntEncoding countEncoding = ProtobufField.IntEncoding.DEFAULT;
      Annotation countTag = new ProtobufTag(1, countEncoding);
      HashMap countProperties = new HashMap<>();
      countProperties.put(countTag.annotationType(), countTag);
      eventsDroppedCountDescriptor = new FieldDescriptor("eventsDroppedCount", MapUtil.copyOf(countProperties), null);
      ProtobufField.IntEncoding reasonEncoding = ProtobufField.IntEncoding.DEFAULT;
      Annotation reasonTag = new ProtobufTag(3, reasonEncoding);
      HashMap reasonProperties = new HashMap<>();
      reasonProperties.put(reasonTag.annotationType(), reasonTag);
      reasonDescriptor = new FieldDescriptor("reason", MapUtil.copyOf(reasonProperties), null);
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      EventDropReason dropReason = (EventDropReason) value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      // The count is written before the reason, so field 1 comes before field 3.
      encoderContext.addValue(eventsDroppedCountDescriptor, dropReason.eventsDroppedCount);
      encoderContext.add(reasonDescriptor, dropReason.reason);
   }
}
