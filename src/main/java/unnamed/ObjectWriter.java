package unnamed;

/**
 * Writes an object as named fields.
 */
public interface ObjectWriter {
}
