/*
 * Static helper that asks a ParameterInfo for its erased upper bound and passes the resolver
 * components and the fallback through unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;

public final class ParameterValues {
    private ParameterValues() {
    }

    public static Object compute(ParameterInfo parameter, JavaResolverComponents components, Function0<?> defaultValue) {
        return parameter.getErasedUpperBound(components, defaultValue);
    }
}
