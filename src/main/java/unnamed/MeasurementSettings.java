/*
 * Reads a Flag's value for one app id, as a long or as an int.
 */
package unnamed;

/**
 * Reads a per-app setting.
 */
public interface MeasurementSettings {
    long getLong(String appId, Flag setting);

    int getInt(String appId, Flag setting);
}
