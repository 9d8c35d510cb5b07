package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Marker subtype of Function1 from P to R, adding no methods.
 */
public interface ResultFunction<P, R> extends Function1<P, R> {
}
