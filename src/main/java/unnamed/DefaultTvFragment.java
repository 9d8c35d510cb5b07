package unnamed;

public final class DefaultTvFragment extends MessageBuilder {

    /**
     * Both constructors start from the default message instance; the token argument is ignored.
     */
    public DefaultTvFragment() {
        super(ProtoMessage.defaultInstance());
    }

    public DefaultTvFragment(BuilderToken config) {
        super(ProtoMessage.defaultInstance());
    }
}
