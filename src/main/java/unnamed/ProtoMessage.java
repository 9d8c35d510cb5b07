/*
 * Lite protobuf message holding an optional config submessage and a list of item messages. One
 * shared default instance is created and registered when the class loads. dynamicMethod answers
 * numbered requests from the runtime with the initialization flag, schema info, a new instance, a
 * builder or the default instance.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage extends LiteMessage implements LiteMessageOrBuilder
{
    private int bitField;
    private ConfigMessage config_;
    private PrivacyListener items_ = ProtoArrayList.EMPTY;

    // Singleton Instance
    private static final ProtoMessage defaultInstance;

    // Static Block
    static
    {
        defaultInstance = new ProtoMessage();
        // Registration must follow creation of the instance, because the runtime looks up the
        // default instance by class.
        LiteMessage.registerDefaultInstance (ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod (int i)
    {
        // Cases are shifted by one. i = 1 returns byte 1, i = 2 falls out to null, i = 3 builds
        // schema info, i = 4 a fresh message, i = 5 a builder and i = 6 the shared default. Any
        // other value returns null.
        switch (i - 1)
        {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2:
                // The ItemMessage class is passed among the schema objects alongside the string
                // entries.
                Object [] objects = {"", "", ItemMessage.class, ""};
                return new MessageSchemaInfo (ProtoMessage.defaultInstance, "", objects);
            case 3:
                return new ProtoMessage ();
            case 4:
                return new ProtoMessageBuilder (null);
            case 5:
                return ProtoMessage.defaultInstance;
            default:
                return null;
        }
        return null;
    }

    // Static Getters


    public static ProtoMessage getDefaultInstance ()
    {
        return ProtoMessage.defaultInstance;
    }


    // Getters


    public final ConfigMessage getConfig ()
    {
        ConfigMessage config = this.config_;
        // An unset config reads as ConfigMessage's default instance rather than null.
        return config == null ? ConfigMessage.getDefaultInstance () : config;
    }

    public final List getItems ()
    {
        // The stored list is returned as is. It starts as ProtoArrayList.EMPTY.
        return this.items_;
    }

}
