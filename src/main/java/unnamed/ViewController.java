package unnamed;

/**
 * Reaches measurement's core for DataFetchTask.
 */
public final class ViewController {
    public MeasurementCore host;
}
