/*
 * Provides message info for LiteMessage subclasses by asking each class's default instance.
 * isSupported and messageInfoFor use the same assignability test.
 */
package unnamed;

public final class MessageInfoFactory implements MessageFactory {
  public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

  @Override
  public final boolean isSupported(Class messageType) {
    return LiteMessage.class.isAssignableFrom(messageType);
  }

  @Override
  public final MessageInfo messageInfoFor(Class messageType) {
    // Classes outside LiteMessage are rejected with an IllegalArgumentException naming the class.
    if (!LiteMessage.class.isAssignableFrom(messageType)) {
      String valueOf = String.valueOf(messageType.getName());
      throw new IllegalArgumentException(
          valueOf.length() != 0 ? "Unsupported message type: ".concat(valueOf) : new String("Unsupported message type: "));
    }

    // Any failure while getting the default instance or calling dynamicMethod(3), including a
    // failed cast, is rethrown as a RuntimeException that keeps the cause.
    try {
      return (MessageInfo)
          LiteMessage.getDefaultInstance(messageType.asSubclass(LiteMessage.class))
              .dynamicMethod(3);
    } catch (Exception e) {
      String valueOf = String.valueOf(messageType.getName());
      throw new RuntimeException(valueOf.length() != 0 ? "Unable to get message info for ".concat(valueOf) : new String("Unable to get message info for "), e);
    }
  }
}
