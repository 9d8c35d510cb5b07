package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;

/** A Java type parameter. */
public interface ParameterInfo {
    /** The parameter's erased upper bound, or defaultValue's type when it has none. */
    Object getErasedUpperBound(JavaResolverComponents components, Function0<?> defaultValue);
}
