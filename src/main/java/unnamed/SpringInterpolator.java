/*
 * Advances a damped spring by numeric integration each time an interpolation is asked for, keeping
 * position and velocity between calls. getInterpolation splits the time since the last call into
 * steps and applies a midpoint update in each step. After each step it can reflect the position at
 * 0 and at 1, and at the end it stores the new time. isAtRest compares an energy-like measure of
 * offset and velocity against threshold. All state lives in public fields, and no setters are
 * shown.
 */
package unnamed;

public final class SpringInterpolator implements DynamicInterpolator {
    public double mass;
    public double restPosition;
    public float startTime;
    public float position;
    public float velocity;
    public float stiffness;
    public float threshold;
    /**
     * Damping defaults to 0.5. A reflectFlags value of 0 turns reflection off; bit 1 reflects at 0
     * and bit 2 reflects at 1.
     */
    public double damping = 0.5d;
    public int reflectFlags = 0;

    @Override
    public final float getInitialVelocity() {
        return 0.0f;
    }

    @Override
    public final float getInterpolation(float f) {
        double elapsed = f - this.startTime;
        // With zero elapsed time the stored position is returned without running any steps; the
        // step-count formula would otherwise divide by zero.
        if (elapsed == 0.0d) {
            return this.position;
        }
        double mass = this.mass;
        double damping = this.damping;
        // The step count is int(9 / (4 × sqrt(mass/stiffness) × elapsed) + 1). For example, mass
        // 1, stiffness 1 and elapsed 0.25 give 9/1 + 1 = 10 steps, while elapsed 1 gives 2.25 + 1,
        // truncated to 3.
        int steps = (int) ((9.0d / ((Math.sqrt(mass / this.stiffness) * elapsed) * 4.0d)) + 1.0d);
        double step = elapsed / steps;
        for (int n = 0; n < steps; n++) {
            double x = this.position;
            double rest = this.restPosition;
            double v = this.velocity;
            double stiffness = this.stiffness;
            // midpoint integration of the spring over one step
            double midVelocity = ((((-mass) * (x - rest)) - (v * damping)) / stiffness) * step / 2.0d + v;
            // The acceleration used is (−mass × offset − damping × velocity) / stiffness,
            // evaluated again at the half-step state to get the full velocity change.
            double deltaVelocity = ((((-((step * midVelocity) / 2.0d + x - rest)) * mass) - (midVelocity * damping)) / stiffness) * step;
            float newVelocity = this.velocity = (float) (v + deltaVelocity);
            float newPosition = (float) ((((deltaVelocity / 2.0d) + v) * step) + x);
            this.position = newPosition;
            int flags = this.reflectFlags;
            if (flags > 0) {
                // A position that goes below 0 is mirrored to its absolute value and the velocity
                // is negated, so -0.1 becomes 0.1.
                if (newPosition < 0.0f && (flags & 1) == 1) {
                    this.position = -newPosition;
                    this.velocity = -newVelocity;
                }
                float bounded = this.position;
                // A position above 1 is mirrored about 1, so 1.2 becomes 0.8, and the velocity is
                // negated again.
                if (bounded > 1.0f && (flags & 2) == 2) {
                    this.position = 2.0f - bounded;
                    this.velocity = -this.velocity;
                }
            }
        }
        // Storing f means the next call integrates only the time since this call, starting from
        // the position and velocity left here.
        this.startTime = f;
        return this.position;
    }

    @Override
    public final boolean isAtRest() {
        double offset = this.position - this.restPosition;
        double mass = this.mass;
        double v = this.velocity;
        // At rest when sqrt((mass × offset² + stiffness × velocity²) / mass) ≤ threshold. For
        // example, offset 0.1, velocity 0, mass 1 and threshold 0.2 give 0.1, which counts as at
        // rest.
        return Math.sqrt(((mass * offset * offset) + (v * v * this.stiffness)) / mass) <= this.threshold;
    }
}
