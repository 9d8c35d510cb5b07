package unnamed;

/**
 * Function from P to R that ResultFunction marks (lost name, no members used).
 */
public interface gf0<P, R> {
}
