/*
 * Marker type that adds no members to EncoderOptions but gives message encoders their own option
 * type.
 */
package unnamed;

public interface MessageEncoderConfig extends EncoderOptions {
}
