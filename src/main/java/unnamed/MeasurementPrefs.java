/*
 * One public PrefFlag field, null until set.
 */
package unnamed;

/**
 * Measurement's stored settings.
 */
public final class MeasurementPrefs {
    public PrefFlag pausedTimer;
}
