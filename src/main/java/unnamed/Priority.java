/*
 * Three priority levels, each with a multiplier from 0.5 to 1.5, with NORMAL at 1.
 */
package unnamed;

public enum Priority {
    LOW(0.5F),
    NORMAL(1.0F),
    HIGH(1.5F);

    private final float multiplier;

    Priority(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}
