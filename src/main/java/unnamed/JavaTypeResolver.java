/*
 * Holds a resolution context and a type-parameter resolver in final public fields; with no methods
 * of its own, users read those fields directly.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver;

/** Resolves the Java types of a resolution context. */
public final class JavaTypeResolver {
    public final JavaResolutionContext context;
    public final TypeParameterResolver typeParameterResolver;

    public JavaTypeResolver(JavaResolutionContext context, TypeParameterResolver typeParameterResolver) {
        this.context = context;
        this.typeParameterResolver = typeParameterResolver;
    }
}
