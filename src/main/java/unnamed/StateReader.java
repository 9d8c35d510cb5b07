package unnamed;

/**
 * Read side of a session state (lost name, no members used).
 */
public interface StateReader {
}
