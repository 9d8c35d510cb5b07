package unnamed;

/**
 * What ResultSource.subscribeOn returns (lost name, no members used).
 */
public interface SourceHandle {
}
