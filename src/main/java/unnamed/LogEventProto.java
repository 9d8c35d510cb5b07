/*
 * A lite protobuf-style message for a logged event. Presence is kept in bitField0: name is bit 1,
 * origin 2, timestamp 4, weight 8 and value 16. Mutators are static and take the target message
 * first. The repeated items list starts as a shared empty list and is copied to a mutable list
 * before the first add. dynamicMethod is the single entry point the LiteMessage base uses to get
 * the schema, new instances, builders and the default instance.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class LogEventProto extends LiteMessage implements LiteMessageOrBuilder {
    private static final LogEventProto DEFAULT_INSTANCE;
    private int bitField0;
    private long timestamp;
    private float weight;
    private double value;
    private String name = "";
    private String origin = "";
    /**
     * Shared immutable empty list. Adders must swap in a mutable copy before writing so that other
     * messages are not altered.
     */
    private PrivacyListener items = ProtoArrayList.EMPTY;

    static {
        LogEventProto logEventProto = new LogEventProto();
        DEFAULT_INSTANCE = logEventProto;
        LiteMessage.registerDefaultInstance(LogEventProto.class, logEventProto);
    }

    /**
     * Copy-on-write: the first add replaces the immutable list with a mutable copy, and later adds
     * append to that copy.
     */
    public static void addItem(LogEventProto logEventProto, LogEventProto logEventProto2) {
        PrivacyListener listProtobuf = logEventProto.items;
        if (!listProtobuf.isMutable()) {
            logEventProto.items = LiteMessage.mutableCopy(listProtobuf);
        }
        logEventProto.items.add(logEventProto2);
    }

    public static void addAllItems(LogEventProto logEventProto, Iterable iterable) {
        PrivacyListener listProtobuf = logEventProto.items;
        if (!listProtobuf.isMutable()) {
            logEventProto.items = LiteMessage.mutableCopy(listProtobuf);
        }
        ProtoLists.addAll(iterable, logEventProto.items);
    }

    /**
     * Items have no presence bit. Clearing just points back to the shared empty list.
     */
    public static void clearItems(LogEventProto logEventProto) {
        logEventProto.items = ProtoArrayList.EMPTY;
    }

    public static void clearOrigin(LogEventProto logEventProto) {
        // -3 is ~2 in two's complement, so only the origin bit is cleared. Likewise -5 clears bit
        // 4 and -17 clears bit 16, leaving the other presence bits intact.
        logEventProto.bitField0 &= -3;
        logEventProto.origin = DEFAULT_INSTANCE.origin;
    }

    public static void clearTimestamp(LogEventProto logEventProto) {
        logEventProto.bitField0 &= -5;
        logEventProto.timestamp = 0L;
    }

    public static void clearValue(LogEventProto logEventProto) {
        logEventProto.bitField0 &= -17;
        logEventProto.value = 0.0d;
    }

    public static LogEventProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(LogEventProto logEventProto, String str) {
        // A null name throws before the bit is set, so a failed call leaves both presence and
        // value unchanged.
        Objects.requireNonNull(str);
        logEventProto.bitField0 |= 1;
        logEventProto.name = str;
    }

    public static void setOrigin(LogEventProto logEventProto, String str) {
        Objects.requireNonNull(str);
        logEventProto.bitField0 |= 2;
        logEventProto.origin = str;
    }

    public static void setTimestamp(LogEventProto logEventProto, long j) {
        logEventProto.bitField0 |= 4;
        logEventProto.timestamp = j;
    }

    public static void setValue(LogEventProto logEventProto, double d) {
        logEventProto.bitField0 |= 16;
        logEventProto.value = d;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one. 1 returns byte 1, 3 returns the schema info, 4 a
        // new message, 5 a new builder, and 6 the default instance. 2 and every other value return
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", LogEventProto.class};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new LogEventProto();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final List getItemsList() {
        return this.items;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final double getValue() {
        return this.value;
    }

    public final float getWeight() {
        return this.weight;
    }

    /**
     * These report presence bits, not non-default values. setTimestamp(m, 0) still makes
     * hasTimestamp true, while clearTimestamp makes it false.
     */
    public final boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasOrigin() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField0 & 16) != 0;
    }

    public final boolean hasWeight() {
        return (this.bitField0 & 8) != 0;
    }

    public final int getItemsCount() {
        return this.items.size();
    }
}
