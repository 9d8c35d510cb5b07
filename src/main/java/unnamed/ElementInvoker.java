package unnamed;

public final class ElementInvoker extends LambdaBase implements Function {
    public final Owner owner;

    public ElementInvoker(Owner owner) {
        super(1);
        this.owner = owner;
    }

    @Override // unnamed.Function
    public final Object invoke(Object obj) {
        StateReader stateReader = (StateReader) obj;
        IntrinsicChecks.checkParameterIsNotNull(stateReader, "");
        return StateLookup.find(this.owner.outer, stateReader, true);
    }
}
