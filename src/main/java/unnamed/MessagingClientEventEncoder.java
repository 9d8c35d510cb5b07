/*
 * Encodes a MessagingClientEvent with Firebase encoders as a single field,
 * messagingClientEventExtension, which holds the event's extension. One shared INSTANCE and
 * descriptor serve every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class MessagingClientEventEncoder implements ObjectEncoder {
  public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();

  public static final FieldDescriptor EXTENSION_DESCRIPTOR =
      FieldDescriptor.of("messagingClientEventExtension");

  @Override
  public final void encode(Object value, Object ctx) throws IOException {
    // Any value that is not a MessagingClientEvent fails this cast.
    MessagingClientEvent event = (MessagingClientEvent) value;
    ((ObjectEncoderContext) ctx).add(EXTENSION_DESCRIPTOR, event.getExtension());
  }
}
