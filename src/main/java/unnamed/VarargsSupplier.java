package unnamed;

public final class VarargsSupplier extends LambdaBase implements Function0 {
    public final Object[] args;

    public VarargsSupplier(Object[] objArr) {
        super(0);
        this.args = objArr;
    }

    @Override
    public final Object invoke() {
        return ButtonHelper.asList(this.args);
    }
}
