/*
 * A message type with no fields that registers its shared default instance with LiteMessage when
 * the class loads, and hands out new or default instances by request code.
 */
package unnamed;

/**
 * Message with no fields read here.
 */
public final class DefaultsMessage extends LiteMessage {
    private static final DefaultsMessage DEFAULT_INSTANCE = new DefaultsMessage();

    static {
        LiteMessage.registerDefaultInstance(DefaultsMessage.class, DEFAULT_INSTANCE);
    }

    public static DefaultsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Code 4 builds a fresh instance, code 6 returns the shared default, and any other code
        // gives null.
        switch (i) {
            case 4:
                return new DefaultsMessage();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
