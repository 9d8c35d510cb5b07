/*
 * Three public LogLevel fields, each null until set.
 */
package unnamed;

/**
 * Measurement's log, one LogLevel per level.
 */
public final class MeasurementLog {
    public LogLevel verboseLog;
    public LogLevel errorLog;
    public LogLevel log;
}
