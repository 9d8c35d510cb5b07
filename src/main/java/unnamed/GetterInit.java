package unnamed;

public final class GetterInit extends LambdaBase implements Thunk {
    public final Property0Impl property;

    public GetterInit(Property0Impl property0Impl) {
        super(0);
        this.property = property0Impl;
    }

    @Override
    public final Object invoke() {
        return new Property0Impl.Getter0Impl(this.property);
    }
}
