/*
 * Builds a ProtoMessage, starting ProtoBuilder from the message's default instance.
 */
package unnamed;

/**
 * Builder of ProtoMessage.
 */
public final class ProtoMessageBuilder extends ProtoBuilder {
    public ProtoMessageBuilder(AccessMarker marker) {
        super(ProtoMessage.getDefaultInstance());
    }
}
