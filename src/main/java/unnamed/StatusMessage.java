/*
 * Lite message holding a count and a millisecond timestamp, each with its own presence bit, so an
 * explicitly stored zero can be told apart from an unset field. A single default instance is
 * created and registered with the base class when the class loads. The base class reaches
 * builders, new instances and schema info through dynamicMethod. Values are written only through
 * the static setters, which set the bit and then store the field.
 */
package unnamed;

public final class StatusMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final StatusMessage DEFAULT_INSTANCE;
    // Presence bits: 1 = count, 2 = timestampMillis
    private int bitField;
    private int count;
    private long timestampMillis;

    static {
        StatusMessage statusMessage = new StatusMessage();
        DEFAULT_INSTANCE = statusMessage;
        LiteMessage.registerDefaultInstance(StatusMessage.class, statusMessage);
    }

    // Dispatches on the requested operation: initialization flag, schema info, new instance, builder or default instance
    @Override
    public final Object dynamicMethod(int i) {
        // Subtracting one shifts the operation code so that code 1 lands on case 0; code 2 and any
        // unknown code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new StatusMessage();
            case 4:
                return new StatusMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static StatusMessageBuilder newBuilder() {
        return (StatusMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static StatusMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setCount(StatusMessage statusMessage, int i) {
        // The presence bit is set even when the value is 0, so hasCount turns true after any call
        // to this setter.
        statusMessage.bitField |= 1;
        statusMessage.count = i;
    }

    public static void setTimestampMillis(StatusMessage statusMessage, long j) {
        statusMessage.bitField |= 2;
        statusMessage.timestampMillis = j;
    }

    /**
     * Returns 0 when the field was never set, because that is the int field's default.
     */
    public final int getCount() {
        return this.count;
    }

    public final long getTimestampMillis() {
        return this.timestampMillis;
    }

    public final boolean hasTimestampMillis() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField & 1) != 0;
    }
}
