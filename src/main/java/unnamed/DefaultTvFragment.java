/*
 * Builder whose two constructors both start from the message type's default instance.
 */
package unnamed;

public final class DefaultTvFragment extends ProtoBuilder {

    public DefaultTvFragment() {
        super(ProtoMessage.getDefaultInstance());
    }

    public DefaultTvFragment(BuilderToken config) {
        super(ProtoMessage.getDefaultInstance());
    }
}
