package unnamed;

/**
 * Source of values extended by IndexedSource and ResultSource (lost name, no members used).
 */
public interface Source<T> {
}
