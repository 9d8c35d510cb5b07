package se.synenia.media.reader.utils;

public class MathUtils {

    /**
     * Returns min when value is below it, before max is checked, so an inverted range with min
     * above max gives min for low values.
     */
    public static <T extends Comparable> T clamp(T value, T min, T max) {
        if (value.compareTo(min) < 0) {
            return min;
        }
        if (value.compareTo(max) > 0) {
            return max;
        }
        return value;
    }

    /**
     * Result always lies in 0..b-1 for positive b, unlike %: mod(-1, 5) is 4, not -1.
     */
    public static int mod(int a, int b) {
        int mod = a % b;
        return mod < 0 ? b + mod : mod;
    }

    public static double lerp(double a, double b, double f) {
        return a * (1 - f) + b * f;
    }

    /**
     * Will make an input value "rubber" when extending the min max interval.
     * @param input Original value
     * @param min Desired min
     * @param exMin Extended min, where rubber will start
     * @param exMax Extended max, where rubber will start
     * @param max Desired max
     * @return Value between exMin and exMax, or rubber extension within min to max
     */
    public static double rubberClamp(double input, double min, double exMin, double exMax, double max) {
        // Bounds must be ordered min <= exMin <= exMax <= max, otherwise the rubber zones would
        // point the wrong way.
        if (!(min <= exMin && exMin <= exMax && exMax <= max))
            throw new IllegalArgumentException();

        if (input < exMin) {
            return rubberLimit(input, exMin, min);
        } else if (input > exMax) {
            return rubberLimit(input, exMax, max);
        } else
            return input;
    }

    /**
     * Past edge the result approaches extendedEdge but never reaches it: with edge 0, extendedEdge
     * 10 and input 10, falloff is 0.5 and the result is 5.
     */
    public static double rubberLimit(double input, double edge, double extendedEdge) {
        if (extendedEdge > edge && input <= edge)
            return input;
        if (extendedEdge < edge && input >= edge)
            return input;

        double k = 1.0;
        double largeInterval = k * (extendedEdge - edge);
        double falloff = 1 - (1 / ((input - edge) / largeInterval + 1));
        return falloff * largeInterval + edge;
    }

    /**
     * Outside the range the overshoot is scaled by |minSpringKF| / |maxSpringKF| on both sides; a
     * zero maxSpringKF divides by zero.
     */
    public static double springLimit(double input, double min, double max, double minSpringKF, double maxSpringKF) {
        if (min > max)
            throw new IllegalArgumentException();

        double absMinSpringKF = Math.abs(minSpringKF);
        double absMaxSpringKF = Math.abs(maxSpringKF);
        if (input >= min && input <= max)
            return input;
        else if (input < min)
            return (input - min) * absMinSpringKF / absMaxSpringKF + min;
        else
            return (input - max) * absMinSpringKF / absMaxSpringKF + max;
    }
}
