/*
 * Builder seeded with StatusMessage's default instance, which is passed up to ProtoBuilder.
 */
package unnamed;

/**
 * Builder of StatusMessage.
 */
public final class StatusMessageBuilder extends ProtoBuilder {
    public StatusMessageBuilder(AccessMarker marker) {
        super(StatusMessage.getDefaultInstance());
    }
}
