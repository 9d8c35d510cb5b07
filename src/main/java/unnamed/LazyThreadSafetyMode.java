/*
 * Three named modes for lazy-value thread safety, with no further state.
 */
package unnamed;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

}
