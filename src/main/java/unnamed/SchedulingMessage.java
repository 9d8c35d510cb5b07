/*
 * A message type with no fields whose shared default is registered with LiteMessage on class load
 * and which answers request codes with a new or default instance.
 */
package unnamed;

/**
 * Message with no fields read here.
 */
public final class SchedulingMessage extends LiteMessage {
    private static final SchedulingMessage DEFAULT_INSTANCE = new SchedulingMessage();

    static {
        LiteMessage.registerDefaultInstance(SchedulingMessage.class, DEFAULT_INSTANCE);
    }

    public static SchedulingMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Code 4 gives a fresh instance, code 6 the shared default, and any other code null.
        switch (i) {
            case 4:
                return new SchedulingMessage();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
