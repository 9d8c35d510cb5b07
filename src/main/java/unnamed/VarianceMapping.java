/*
 * Maps each TypeVariance constant, by ordinal, to a case number: INVARIANT 1, IN_VARIANCE 2 and
 * OUT_VARIANCE 3, filled when the class loads.
 */
package unnamed;

public final class VarianceMapping {
    public static final int[] varianceMapping = new int[TypeVariance.values().length];

    static {
        varianceMapping[TypeVariance.INVARIANT.ordinal()] = 1;
        varianceMapping[TypeVariance.IN_VARIANCE.ordinal()] = 2;
        varianceMapping[TypeVariance.OUT_VARIANCE.ordinal()] = 3;
    }
}
