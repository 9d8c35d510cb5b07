/*
 * Each builder starts from ConfigMessage's default instance, which is handed to ProtoBuilder's
 * constructor.
 */
package unnamed;

/**
 * Builder of ConfigMessage.
 */
public final class ConfigMessageBuilder extends ProtoBuilder {
    public ConfigMessageBuilder(AccessMarker marker) {
        super(ConfigMessage.getDefaultInstance());
    }
}
