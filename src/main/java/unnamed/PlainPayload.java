package unnamed;

/**
 * What Converter.wrap takes (lost name, no members used).
 */
public interface PlainPayload {
}
