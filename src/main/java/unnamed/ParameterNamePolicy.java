/*
 * Which parameter names to include: all of them, only the non-synthesized ones, or none.
 */
package unnamed;

public enum ParameterNamePolicy {
    ALL, ONLY_NON_SYNTHESIZED, NONE
}
