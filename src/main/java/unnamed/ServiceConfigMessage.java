/*
 * Protobuf-lite message with a name, an enabled flag, an integer type and an item list, filled by
 * the runtime through the schema that dynamicMethod returns. Presence of name, enabled and type is
 * tracked as bits in zze, and getType normalises the raw number, falling back to 1. A single
 * default instance is created and registered when the class loads.
 */
package unnamed;

import java.util.List;

public final class ServiceConfigMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ServiceConfigMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema and must not change.
    private int zze;
    private boolean zzh;
    private PrivacyListener zzi;
    private String zzg;
    private int zzf;

    static {
        ServiceConfigMessage serviceConfigMessage = new ServiceConfigMessage();
        DEFAULT_INSTANCE = serviceConfigMessage;
        // Registered with the runtime so lookups by class return this shared empty message.
        LiteMessage.registerDefaultInstance(ServiceConfigMessage.class, serviceConfigMessage);
    }

    public ServiceConfigMessage() {
        this.zzg = "";
        // The item list starts as the shared empty list rather than null, so getItemsCount works
        // on a fresh message.
        this.zzi = ProtoArrayList.EMPTY;
    }

    public static ServiceConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ServiceConfigMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Method codes are shifted down by one. Code 1 returns the byte 1, 3 the schema info, 4 a
        // new message, 5 a new builder, and 6 the default instance; any other code, including 2,
        // returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ServiceConfigBuilder();
            }
            return new ServiceConfigMessage();
        }
        Object[] objArr = {"", "", ConfigTypeVerifier.INSTANCE, "", "", ""};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
    }

    public final boolean getEnabled() {
        return this.zzh;
    }

    public final List getItemsList() {
        return this.zzi;
    }

    public final int getItemsCount() {
        return this.zzi.size();
    }

    public final String getName() {
        return this.zzg;
    }

    public final int getType() {
        int i = this.zzf;
        // A normalised value of 0 becomes 1, so getType never returns 0. For example, if
        // normalizeType maps the raw number to 0, the result is 1.
        int v = TaskUtils.normalizeType(i);
        if (v == 0) {
            v = 1;
        }
        return v;
    }

    public final boolean hasName() {
        // Presence bits in zze are 1 for type, 2 for name and 4 for enabled.
        if ((this.zze & 2) != 0) {
            return true;
        }
        return false;
    }

    public final boolean hasEnabled() {
        if ((this.zze & 4) != 0) {
            return true;
        }
        return false;
    }

    public final boolean hasType() {
        if ((this.zze & 1) != 0) {
            return true;
        }
        return false;
    }
}
