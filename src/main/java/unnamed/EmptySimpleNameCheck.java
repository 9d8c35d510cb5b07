package unnamed;

public final class EmptySimpleNameCheck extends LambdaBase implements OneArgFunction {
    public static final EmptySimpleNameCheck INSTANCE = new EmptySimpleNameCheck();

    public EmptySimpleNameCheck() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Class cls = (Class) obj;
        IntrinsicChecks.checkExpressionNotNull(cls, "");
        return Boolean.valueOf(cls.getSimpleName().length() == 0);
    }
}
