package unnamed;

public final class ConstructorCountFunction extends LambdaBase implements Function {
  public static final ConstructorCountFunction INSTANCE = new ConstructorCountFunction();

  @Override
  public final Object invoke(Object value) {
    ProtoType proto = (ProtoType) value;
    IntrinsicChecks.checkNotNullParameter(proto,  "");
    return proto.arguments.size();
  }

  public ConstructorCountFunction() {
    super(1);
  }
}
