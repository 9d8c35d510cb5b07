/*
 * Builder seeded with ServiceConfigMessage's default instance, which is passed up to ProtoBuilder.
 */
package unnamed;

/**
 * Builder of ServiceConfigMessage.
 */
public final class ServiceConfigBuilder extends ProtoBuilder {
    public ServiceConfigBuilder() {
        super(ServiceConfigMessage.getDefaultInstance());
    }
}
