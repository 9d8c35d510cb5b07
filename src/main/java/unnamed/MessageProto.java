/*
 * Holds a time in milliseconds, a title and a subtitle, which start as 0 and empty strings, and
 * registers its shared default with LiteMessage on class load. Static setters take the message
 * they change.
 */
package unnamed;

/**
 * Message of a time, a title and a subtitle.
 */
public final class MessageProto extends LiteMessage {
    private static final MessageProto DEFAULT_INSTANCE = new MessageProto();
    private long timeMillis;
    private String title = "";
    private String subtitle = "";

    static {
        LiteMessage.registerDefaultInstance(MessageProto.class, DEFAULT_INSTANCE);
    }

    public static MessageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The setters write straight into the given message, so calling them on the shared default
     * instance changes it for every caller of getDefaultInstance.
     */
    public static void setTimeMillis(MessageProto message, long value) {
        message.timeMillis = value;
    }

    public static void setTitle(MessageProto message, String value) {
        message.title = value;
    }

    public static void setSubtitle(MessageProto message, String value) {
        message.subtitle = value;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Code 4 makes a new empty message, code 6 returns the shared default, and any other code
        // gives null.
        switch (i) {
            case 4:
                return new MessageProto();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
