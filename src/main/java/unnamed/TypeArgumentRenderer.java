/*
 * Renders one type-argument projection as text. A star projection becomes "*". Otherwise the type
 * is rendered and, when the projection is not invariant, prefixed with its kind and a space.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TypeArgumentRenderer extends Lambda implements Function1 {
    public final TypeTextRenderer renderer;

    @Override
    public final Object invoke(Object obj) {
        Session projection = (Session) obj;
        Intrinsics.checkNotNullParameter(projection, "");
        String str;
        if (projection.isStarProjection()) {
            str = "*";
        } else {
            TypeTextRenderer renderer = this.renderer;
            AbstractTypeDescriptor type = projection.getType();
            Intrinsics.checkNotNullExpressionValue(type, "it.type");
            str = renderer.renderType(type);
            if (projection.getProjectionKind() != ProjectionKind.INVARIANT) {
                // Uses the kind's toString, so a kind printing as out with a type rendered as Foo
                // gives "out Foo".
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
