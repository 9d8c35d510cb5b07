/*
 * Empty abstract base with one type parameter, holding no state or behaviour.
 */
package unnamed;

public abstract class CarrierBase<I> {
}
