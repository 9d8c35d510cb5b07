package unnamed;

/**
 * Options of a message encoder.
 */
public interface EncoderOptions {
}
