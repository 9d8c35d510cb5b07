package unnamed;

/**
 * What Converter.wrap returns (lost name, no members used).
 */
public interface EncodedResult {
}
