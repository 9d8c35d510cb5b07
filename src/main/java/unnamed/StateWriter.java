package unnamed;

/**
 * Write side of a session state (lost name, no members used).
 */
public interface StateWriter {
}
