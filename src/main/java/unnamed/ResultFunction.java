package unnamed;

/**
 * Marker subtype of gf0 from P to R, adding no methods.
 */
public interface ResultFunction<P, R> extends gf0<P, R> {
}
