/*
 * Abstract holder of a public settings field, with getIdProvider left to subclasses.
 */
package unnamed;

/**
 * Measurement's per-app settings and the id of the current app.
 */
public abstract class SettingsHost {
    public MeasurementSettings settings;

    public abstract IdProvider getIdProvider();
}
