/*
 * A protobuf-lite style message holding an int number, a boolean flag and two VendorListProto
 * values, with presence tracked in one bit field. The static setters take the target message and
 * are the only code here that writes fields. Getters for the two message values never return null.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Presence bits are 1 for number, 2 for first value, 4 for second value and 8 for flag. Each
     * setter ORs in its bit, and no code here clears one.
     */
    private int bitField;
    private boolean flag_;
    private VendorListProto firstValue_;
    private int number_;
    private VendorListProto secondValue_;

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The switch is on i - 1. Code 1 returns the byte 1, 3 the schema info, 4 a new empty
        // message, 5 a new builder and 6 the shared default instance. Code 2 and all others return
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean getFlag() {
        return this.flag_;
    }

    public final boolean hasFlag() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasNumber() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasSecondValue() {
        return (this.bitField & 4) != 0;
    }

    public final int getNumber() {
        return this.number_;
    }

    public final VendorListProto getFirstValue() {
        VendorListProto vendorListProto = this.firstValue_;
        // An unset first value yields VendorListProto's default instance instead of null.
        return vendorListProto == null ? VendorListProto.defaultInstance() : vendorListProto;
    }

    public final VendorListProto getSecondValue() {
        VendorListProto vendorListProto = this.secondValue_;
        return vendorListProto == null ? VendorListProto.defaultInstance() : vendorListProto;
    }

    public static void setNumber(ConfigMessage configMessage, int i) {
        configMessage.bitField |= 1;
        configMessage.number_ = i;
    }

    /**
     * The reference is stored as given. A null value still sets bit 2, and getFirstValue then
     * returns the default instance.
     */
    public static void setFirstValue(ConfigMessage configMessage, VendorListProto vendorListProto) {
        configMessage.firstValue_ = vendorListProto;
        configMessage.bitField |= 2;
    }

    public static void setSecondValue(ConfigMessage configMessage, VendorListProto vendorListProto) {
        configMessage.secondValue_ = vendorListProto;
        configMessage.bitField |= 4;
    }

    public static void setFlag(ConfigMessage configMessage, boolean z) {
        configMessage.bitField |= 8;
        configMessage.flag_ = z;
    }
}
