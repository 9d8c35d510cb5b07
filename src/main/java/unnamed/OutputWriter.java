package unnamed;

/**
 * Where a CodedOutputStream's bytes go.
 */
public interface OutputWriter {
}
