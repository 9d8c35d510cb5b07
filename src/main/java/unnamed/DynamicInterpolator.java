package unnamed;

/**
 * Interpolator driven by a simulation, asked when it comes to rest (lost name).
 */
public interface DynamicInterpolator {
    float getInitialVelocity();

    float getInterpolation(float time);

    boolean isAtRest();
}
