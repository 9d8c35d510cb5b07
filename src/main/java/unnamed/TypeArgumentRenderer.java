package unnamed;

public final class TypeArgumentRenderer extends LambdaBase implements Function1 {
    public final TypeTextRenderer renderer;

    @Override
    public final Object invoke(Object obj) {
        Session projection = (Session) obj;
        IntrinsicChecks.checkNotNullParameter(projection, "");
        String str;
        if (projection.isStarProjection()) {
            str = "*";
        } else {
            TypeTextRenderer renderer = this.renderer;
            AbstractTypeDescriptor type = projection.getType();
            IntrinsicChecks.checkNotNullExpression(type, "it.type");
            str = renderer.renderType(type);
            if (projection.getProjectionKind() != ProjectionKind.INVARIANT) {
                str = projection.getProjectionKind() + " " + str;
            }
        }
        return str;
    }

    public TypeArgumentRenderer(TypeTextRenderer renderer) {
        super(1);
        this.renderer = renderer;
    }
}
