package unnamed;

public final class DefaultTypeLambda extends LambdaBase implements NoArgFunction {
    public final LazyParameterValue owner;

    public DefaultTypeLambda(LazyParameterValue receiver) {
        super(0);
        this.owner = receiver;
    }

    @Override
    public final Object invoke() {
        ClassifierRef classifier = this.owner.resolver.declarationDescriptor();
        if (classifier == null) {
            IntrinsicChecks.throwNullPointer();
            throw null;
        }
        SimpleTypeModel type = classifier.defaultType();
        IntrinsicChecks.checkExpressionNotNull(type, "constructor.declarationDescriptor!!.defaultType");
        return ButtonHelper.wrapType(type);
    }
}
