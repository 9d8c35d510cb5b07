/*
 * Declares a single check, isEnabled.
 */
package unnamed;

/**
 * Measurement's configuration.
 */
public interface MeasurementConfig {
    boolean isEnabled();
}
