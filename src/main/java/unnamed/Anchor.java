/*
 * Declaration order fixes the ordinals: INV is 0, OUT is 1, IN is 2.
 */
package unnamed;

/** Where a type argument may stand: invariant, out or in. */
public enum Anchor {
    INV, OUT, IN
}
