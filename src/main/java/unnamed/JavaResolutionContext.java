/*
 * Bundles resolver components, a type parameter resolver and lazily computed default type
 * qualifiers. It also builds a JavaTypeResolver bound to this context. The qualifiers are computed
 * only when first read through getDefaultTypeQualifiers, from a single Lazy instance stored in two
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Lazy;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver;

public final class JavaResolutionContext {
    @NotNull
    public final JavaResolverComponents components;

    @Nullable
    public final Lazy delegate;

    @NotNull
    public final Lazy<DefaultTypeQualifiers> delegateForDefaultTypeQualifiers;

    @NotNull
    public final JavaTypeResolver javaTypeQualifiers;

    @NotNull
    public final TypeParameterResolver typeParameterResolver;

    public JavaResolutionContext(@NotNull JavaResolverComponents components, @NotNull TypeParameterResolver typeParameterResolver, @NotNull Lazy<DefaultTypeQualifiers> delegateForDefaultTypeQualifiers) {
        Intrinsics.checkParameterIsNotNull(components, "components");
        Intrinsics.checkParameterIsNotNull(typeParameterResolver, "typeParameterResolver");
        Intrinsics.checkParameterIsNotNull(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers;
        // Both fields hold the same Lazy, so reading either triggers and shares one computation.
        this.delegate = delegateForDefaultTypeQualifiers;
        // This hands the half-built context to the type resolver. Every field is assigned above,
        // so the resolver sees them all set.
        this.javaTypeQualifiers = new JavaTypeResolver(this, typeParameterResolver);
    }

    @Nullable
    public final DefaultTypeQualifiers getDefaultTypeQualifiers() {
        // The first call runs the Lazy initializer and later calls return its cached value, which
        // may be null.
        return (DefaultTypeQualifiers) this.delegate.getValue();
    }
}
