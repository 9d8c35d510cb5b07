/*
 * Holds the measurement core that a data fetch task reaches through host.
 */
package unnamed;

/**
 * Reaches measurement's core for DataFetchTask.
 */
public final class DataFetchOwner {
    public MeasurementCore host;
}
