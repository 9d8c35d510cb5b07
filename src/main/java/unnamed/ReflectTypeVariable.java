/*
 * Wraps a reflected TypeVariable as a type parameter node, exposing its name, upper bounds and
 * annotations. Bounds are wrapped one by one as ReflectTypeRef. Annotation lookups go to the
 * AnnotationOwner defaults. Equality and hash depend only on the wrapped type variable.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class ReflectTypeVariable extends AbstractSink implements AnnotationOwner, TypeParameterNode {
    @NotNull
    public final TypeVariable<?> typeVariable;

    @Override
    public final Collection getUpperBounds() {
        // Reflection reports Object for an unbounded variable, so T in Box<T> gives the array
        // [Object].
        Type[] bounds = this.typeVariable.getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "typeVariable.bounds");
        ArrayList upperBounds = new ArrayList(bounds.length);
        // types is the same list as upperBounds, viewed with its element type.
        List<ReflectTypeRef> types = upperBounds;
        for (Type bound : bounds) {
            upperBounds.add(new ReflectTypeRef(bound));
        }
        // A single Object bound counts as no bounds
        ReflectTypeRef first = (ReflectTypeRef) CollectionsKt.firstOrNull(types);
        // Only the first bound is checked. For <T extends Number & Comparable> the first bound is
        // Number, so both bounds are kept.
        return Intrinsics.areEqual(first != null ? first.type : null, Object.class) ? EmptyList.INSTANCE : types;
    }

    @Override
    public final AnnotationRef findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return AnnotationOwner.Defaults.findAnnotation(this, fqName);
    }

    @Override
    @NotNull
    public final String toString() {
        Class<ReflectTypeVariable> type = ReflectTypeVariable.class;
        StringBuilder builder = new StringBuilder();
        ClassNames.appendClassName(type, builder, ": ");
        return builder.append(this.typeVariable).toString();
    }

    public ReflectTypeVariable(@NotNull TypeVariable<?> typeVariable) {
        super();
        Intrinsics.checkNotNullParameter(typeVariable, "typeVariable");
        this.typeVariable = typeVariable;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // There is no identity shortcut: two wrappers of equal type variables are equal, and
        // hashCode below matches this.
        return (obj instanceof ReflectTypeVariable) && Intrinsics.areEqual(this.typeVariable, ((ReflectTypeVariable) obj).typeVariable);
    }

    @Override
    public final Collection getAnnotations() {
        return AnnotationOwner.Defaults.getAnnotations(this);
    }

    @Override
    @NotNull
    public final Name getName() {
        // The raw reflected name, such as "T", becomes the identifier.
        return Name.identifier(this.typeVariable.getName());
    }

    @Override
    public final int hashCode() {
        return this.typeVariable.hashCode();
    }

    @Override
    public final void validate() {
    }

    @Override
    @Nullable
    public final AnnotatedElement getElement() {
        TypeVariable<?> typeVariable = this.typeVariable;
        // Returns null when the runtime's TypeVariable is not an AnnotatedElement.
        return (typeVariable instanceof AnnotatedElement) ? (AnnotatedElement) typeVariable : null;
    }
}
