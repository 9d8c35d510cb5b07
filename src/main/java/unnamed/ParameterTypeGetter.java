package unnamed;

public final class ParameterTypeGetter extends t01 implements gf0 {
    public final mq2 parameter;

    public ParameterTypeGetter(mq2 valueParameter) {
        super(1);
        this.parameter = valueParameter;
    }

    /**
     * Looks up, in the given descriptor's parameter list, the parameter at this parameter's index
     * and returns its type.
     */
    @Override
    public final Object invoke(Object obj) {
        ej descriptor = (fj) obj;
        l01 type = ((mq2) descriptor.i().get(this.parameter.k())).getType();
        return type;
    }
}
