/*
 * Builds a CurveFit from sample positions and value rows, then reads only its first value
 * dimension: the value at x and the slope at x.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

/**
 * Curve through a SplineSet's points: its value and slope at a position (lost name), on
 * ConstraintLayout's CurveFit.
 */
public final class MonotoneSpline {
    public final CurveFit fit;

    public MonotoneSpline(CurveFit fit) {
        this.fit = fit;
    }

    /**
     * type goes straight to CurveFit.get, and values[i] is the row of values at positions[i].
     */
    public static MonotoneSpline create(int type, double[] positions, double[][] values) {
        return new MonotoneSpline(CurveFit.get(type, positions, values));
    }

    public double evaluate(double x) {
        return fit.getPos(x, 0);
    }

    public double derivative(double x) {
        return fit.getSlope(x, 0);
    }
}
