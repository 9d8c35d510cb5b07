/*
 * Three variance kinds that a type position can carry, declared in this order.
 */
package unnamed;

public enum TypeVariance {
    INVARIANT, IN_VARIANCE, OUT_VARIANCE
}
